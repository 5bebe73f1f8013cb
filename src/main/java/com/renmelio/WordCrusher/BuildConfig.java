package com.renmelio.WordCrusher;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
