package app.usecase

import app.usecase.base.ParamsBase
import com.app.data.repository.database.model.LocalM3uModel
import com.app.data.repository.database.model.LocalPkgModel

/**
 * When m3uList is null, AddM3uUseCase inserts nothing and returns 0.
 */
class LocalPkgHolder(val bundle: LocalPkgModel, var m3uList : ArrayList<LocalM3uModel>? = null) : ParamsBase()
