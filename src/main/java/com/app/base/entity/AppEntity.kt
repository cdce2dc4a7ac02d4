package com.app.base.entity

/**
 * Marker of every model the app shows or hands between layers.
 */
interface AppEntity
