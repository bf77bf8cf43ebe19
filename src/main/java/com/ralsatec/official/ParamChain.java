package com.ralsatec.official;

import java.util.HashMap;
import java.util.Map;

/**
 * A named scope with a link to its parent.
 * RalsaTecManager.getRootEnv() is the root; steps such as AuthStepOne get a named scope of their own.
 */
public class ParamChain {
    public final String name;
    public final ParamChain parent;
    /**
     * Children by name; touched only inside synchronized getParent.
     */
    public final Map<String, ParamChain> scopes = new HashMap<>();

    public ParamChain(String name, ParamChain parent) {
        this.name = name;
        this.parent = parent;
    }

    /** The scope named name: this one or an ancestor, else a named scope made under this one. */
    public synchronized ParamChain getParent(String name) {
        // A name matching this scope or any ancestor returns that scope, so asking for "root"
        // anywhere below rootEnv gives rootEnv rather than a new child.
        for (ParamChain c = this; c != null; c = c.parent) {
            if (name.equals(c.name)) return c;
        }
        // Otherwise one child is kept per name, so repeated calls return the same scope.
        ParamChain scope = scopes.get(name);
        if (scope == null) {
            scope = new ParamChain(name, this);
            scopes.put(name, scope);
        }
        return scope;
    }

    /** Names the scope of the first auth step (the account saved before a re-login). */
    public static class AuthStepOne {
    }
}
