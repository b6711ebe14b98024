package com.utils;

import androidx.core.content.FileProvider;

/**
 * FileProvider component for file access
 */
public class GenericFileProvider extends FileProvider
{
}
