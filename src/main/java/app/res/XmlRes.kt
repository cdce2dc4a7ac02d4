/*
 * Re-exports the XML resource id as a static field for Java callers.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * XML resources.
 */
object XmlRes {
    @JvmField val remote_config_defaults = R.xml.remote_config_defaults
}
