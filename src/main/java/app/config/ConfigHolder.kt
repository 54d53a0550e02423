/*
 * Keeps one AdConfig, fixed at construction, behind a read-only property.
 */
package app.config

import y4.AdConfig

class ConfigHolder(val config: AdConfig)
