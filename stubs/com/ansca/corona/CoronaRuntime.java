// Stand-in for the Corona engine's runtime: a LuaJ state whose require loads Lua modules from the
// app's assets and Java plug-ins (require "plugin.X" makes plugin.X.LuaLoader and invokes it with
// "plugin.X"), with a plain global system table.
package com.ansca.corona;

import android.content.Context;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.ResourceFinder;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.IOException;
import java.io.InputStream;

public class CoronaRuntime {
	private final LuaState luaState;
	boolean exited = false;

	CoronaRuntime(final Context context) {
		Globals globals = JsePlatform.standardGlobals();
		globals.finder = new ResourceFinder() {
			@Override
			public InputStream findResource(String name) {
				try {
					return context.getAssets().open(name);
				} catch (IOException e) {
					return null;
				}
			}
		};
		LuaTable system = new LuaTable();
		system.set("orientation", "portrait");
		globals.set("system", system);
		luaState = new LuaState(globals);

		LuaTable searchers = globals.get("package").get("searchers").checktable();
		searchers.set(searchers.length() + 1, new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue name) {
				try {
					Class<?> loader = Class.forName(name.tojstring() + ".LuaLoader");
					return luaState.wrap((JavaFunction) loader.getDeclaredConstructor().newInstance());
				} catch (ClassNotFoundException e) {
					return valueOf("\n\tno class '" + name + ".LuaLoader'");
				} catch (ReflectiveOperationException e) {
					throw new LuaError(e.getCause());
				}
			}
		});
	}

	public LuaState getLuaState() {
		return luaState;
	}
}
