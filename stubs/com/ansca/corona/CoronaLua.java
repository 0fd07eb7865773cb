// Stand-in for the Corona engine's CoronaLua: references to Lua values, listeners and events.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public final class CoronaLua {
	public static final int REFNIL = -1;

	public static int newRef(LuaState L, int index) {
		L.pushValue(index);
		return L.ref(LuaState.REGISTRYINDEX);
	}

	public static void deleteRef(LuaState L, int ref) {
		L.unref(LuaState.REGISTRYINDEX, ref);
	}

	/** A function, or a table with a field of that name. */
	public static boolean isListener(LuaState L, int index, String name) {
		if (L.isFunction(index))
			return true;
		if (!L.isTable(index))
			return false;
		L.getField(index, name);
		boolean isListener = !L.isNil(-1);
		L.pop(1);
		return isListener;
	}

	/** Pushes a new event table whose name field is the given name. */
	public static void newEvent(LuaState L, String name) {
		L.newTable();
		L.pushString(name);
		L.setField(-2, "name");
	}

	/** Calls the listener with the event on top of the stack, which it pops. */
	public static void dispatchEvent(LuaState L, int ref, int resultCount) {
		L.rawGet(LuaState.REGISTRYINDEX, ref);
		L.insert(-2);
		if (L.isTable(-2)) {
			// A table listener: listener[event.name](listener, event)
			L.getField(-1, "name");
			L.getTable(-3);
			L.insert(-3);
			L.call(2, resultCount);
		} else {
			L.call(1, resultCount);
		}
	}
}
