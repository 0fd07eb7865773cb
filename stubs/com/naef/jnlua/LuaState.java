// Stand-in for JNLua's LuaState: Lua's C API stack over a LuaJ state, with only the members this
// project calls. Indices count 1..top from the frame's bottom and -1.. from the top.
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

import java.util.ArrayList;

public class LuaState {
	public static final int MULTRET = -1;
	public static final int REGISTRYINDEX = -10000;

	private final Globals globals;
	private final LuaTable registry = new LuaTable();
	private final ArrayList<LuaValue> stack = new ArrayList<LuaValue>();
	// The stack position of index 1 in the Java function that runs now.
	private int base = 0;

	public LuaState(Globals globals) {
		this.globals = globals;
	}

	private int position(int index) {
		return index > 0 ? base + index - 1 : stack.size() + index;
	}

	private LuaValue value(int index) {
		if (index == REGISTRYINDEX)
			return registry;
		int i = position(index);
		return i >= base && i < stack.size() ? stack.get(i) : LuaValue.NIL;
	}

	private LuaValue popValue() {
		return stack.remove(stack.size() - 1);
	}

	public int getTop() {
		return stack.size() - base;
	}

	public void setTop(int index) {
		int size = index >= 0 ? base + index : position(index) + 1;
		while (stack.size() > size)
			popValue();
		while (stack.size() < size)
			stack.add(LuaValue.NIL);
	}

	public void pop(int count) {
		setTop(-count - 1);
	}

	public void pushValue(int index) {
		stack.add(value(index));
	}

	public void insert(int index) {
		int i = position(index);
		stack.add(i, popValue());
	}

	public void pushNil() {
		stack.add(LuaValue.NIL);
	}

	public void pushBoolean(boolean b) {
		stack.add(LuaValue.valueOf(b));
	}

	public void pushNumber(double n) {
		stack.add(LuaValue.valueOf(n));
	}

	public void pushString(String s) {
		stack.add(LuaValue.valueOf(s));
	}

	public void pushString(byte[] s) {
		stack.add(LuaValue.valueOf(s));
	}

	public void newTable() {
		stack.add(new LuaTable());
	}

	public boolean isNil(int index) {
		return value(index).isnil();
	}

	public boolean isFunction(int index) {
		return value(index).isfunction();
	}

	public boolean isTable(int index) {
		return value(index).istable();
	}

	public boolean isString(int index) {
		return value(index).isstring();
	}

	public String toString(int index) {
		LuaValue v = value(index);
		return v.isstring() ? v.tojstring() : null;
	}

	public byte[] toByteArray(int index) {
		LuaValue v = value(index);
		if (!v.isstring())
			return null;
		LuaString s = v.strvalue();
		byte[] bytes = new byte[s.length()];
		s.copyInto(0, bytes, 0, bytes.length);
		return bytes;
	}

	public int toInteger(int index) {
		return value(index).toint();
	}

	public double toNumber(int index) {
		return value(index).todouble();
	}

	public void getGlobal(String name) {
		stack.add(globals.get(name));
	}

	public void getField(int index, String key) {
		stack.add(value(index).get(key));
	}

	public void setField(int index, String key) {
		LuaValue table = value(index);
		table.set(key, popValue());
	}

	public void getTable(int index) {
		LuaValue table = value(index);
		stack.add(table.get(popValue()));
	}

	public void rawGet(int index, int key) {
		stack.add(value(index).rawget(key));
	}

	public boolean next(int index) {
		LuaValue table = value(index);
		Varargs entry = table.next(popValue());
		if (entry.arg1().isnil())
			return false;
		stack.add(entry.arg1());
		stack.add(entry.arg(2));
		return true;
	}

	/** Pops the top value into the table at index under a free integer key, and returns the key. */
	public int ref(int index) {
		LuaValue table = value(index);
		int ref = table.length() + 1;
		// A nil value still gets a key here, whereas luaL_ref, which JNLua's ref calls, pops it
		// and returns REFNIL.
		table.rawset(ref, popValue());
		return ref;
	}

	public void unref(int index, int ref) {
		if (ref > 0)
			value(index).rawset(ref, LuaValue.NIL);
	}

	public void load(String chunk, String chunkName) {
		stack.add(globals.load(chunk, chunkName));
	}

	public void call(int argCount, int returnCount) {
		int f = stack.size() - argCount - 1;
		LuaValue function = stack.get(f);
		LuaValue[] args = stack.subList(f + 1, stack.size()).toArray(new LuaValue[argCount]);
		stack.subList(f, stack.size()).clear();
		// Errors come out as LuaJ's LuaError, where JNLua throws its own LuaRuntimeException.
		Varargs results = function.invoke(args);
		int n = returnCount == MULTRET ? results.narg() : returnCount;
		for (int i = 1; i <= n; i++)
			stack.add(results.arg(i));
	}

	/** Leaves the library table on the stack and sets package.loaded[moduleName], like luaL_register. */
	public void register(String moduleName, NamedJavaFunction[] functions) {
		LuaTable library = new LuaTable();
		for (NamedJavaFunction function : functions)
			library.set(function.getName(), wrap(function));
		// Unlike luaL_register in Lua 5.1, this sets no global of that name, and it makes a new
		// table even when package.loaded already holds one for the module.
		globals.get("package").get("loaded").set(moduleName, library);
		stack.add(library);
	}

	/** A Lua function that calls the Java function in a frame of its own and returns its top n values. */
	public LuaValue wrap(final JavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				int callerBase = base;
				base = stack.size();
				try {
					for (int i = 1; i <= args.narg(); i++)
						stack.add(args.arg(i));
					int n = function.invoke(LuaState.this);
					LuaValue[] results = new LuaValue[n];
					for (int i = 0; i < n; i++)
						results[i] = value(i - n);
					return varargsOf(results);
				} catch (LuaError e) {
					throw e;
				} catch (RuntimeException e) {
					throw new LuaError(e);
				} finally {
					stack.subList(base, stack.size()).clear();
					base = callerBase;
				}
			}
		};
	}
}
