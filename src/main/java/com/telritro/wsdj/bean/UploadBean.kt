/*
 * Holds an uploaded image's encoded file name together with its image string.
 */
package com.telritro.wsdj.bean

data class UploadBean(
            private val filename: String,
            private val base64: String
)
