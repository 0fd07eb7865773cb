// Stand-in for JNLua's JavaFunction: a Java function that Lua calls.
package com.naef.jnlua;

public interface JavaFunction {
	/** Sees its arguments at stack indices 1..n and returns how many values on top it returns. */
	int invoke(LuaState L);
}
