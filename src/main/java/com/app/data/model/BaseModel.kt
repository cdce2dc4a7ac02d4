package com.app.data.model

/**
 * A result item that carries no fields the app reads.
 */
class BaseModel
