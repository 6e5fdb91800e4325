package com.telritro.wsdj;

import androidx.core.content.FileProvider;

/**
 * @description FileProvider处理类
 */
public class MyFileProvider extends FileProvider {}
