// Stand-in for JNLua's NamedJavaFunction: a Java function with the name LuaState.register gives it.
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {
	String getName();
}
