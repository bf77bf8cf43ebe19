package com.ralsatec.official;

import java.util.HashMap;
import java.util.Map;

/**
 * A key/value scope with a link to its parent: a value not set here is looked up in the parents.
 * RalsaTecManager.getRootEnv() is the root; steps such as AuthStepOne get a named scope of their own.
 */
public class ParamChain {
    public final String name;
    public final ParamChain parent;
    public final Map<String, Object> values = new HashMap<>();
    public final Map<String, ParamChain> scopes = new HashMap<>();

    public ParamChain(String name, ParamChain parent) {
        this.name = name;
        this.parent = parent;
    }

    /** The scope named name: this one or an ancestor, else a named scope made under this one. */
    public synchronized ParamChain getParent(String name) {
        for (ParamChain c = this; c != null; c = c.parent) {
            if (name.equals(c.name)) return c;
        }
        ParamChain scope = scopes.get(name);
        if (scope == null) {
            scope = new ParamChain(name, this);
            scopes.put(name, scope);
        }
        return scope;
    }

    public synchronized Object get(String key) {
        if (values.containsKey(key)) return values.get(key);
        return parent == null ? null : parent.get(key);
    }

    public synchronized void set(String key, Object value) {
        values.put(key, value);
    }

    /** Names the scope of the first auth step (the account saved before a re-login). */
    public static class AuthStepOne {
    }
}
