/*
 * A single-method callback that is handed an int type, a memory cache key, an ImageAware and a
 * target ImageSize.
 */
package com.nostra13.universalimageloader.core.listener;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public abstract interface SetMemoryCacheListener
{
  public abstract void setMemoryCache(int type, String memoryCacheKey, ImageAware imageAware, ImageSize targetSize);
}
