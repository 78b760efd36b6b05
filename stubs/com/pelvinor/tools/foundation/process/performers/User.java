// Stand-in for the host class com.pelvinor.tools.foundation.process.performers.User: a workstep
// performer. A name "@X" means the performer is read from dataslot X; a selector of ALL or ANY
// marks a group.
package com.pelvinor.tools.foundation.process.performers;

import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

public class User {
    public static final String SELECTOR_ALL = "ALL";
    public static final String SELECTOR_ANY = "ANY";

    private String name;
    private String selector;
    private Dataslot dataslot;

    public User(String name, Dataslot dataslot) {
        this.name = name;
        this.dataslot = dataslot;
    }

    public String getName() { return name; }

    public String getSelector() { return selector; }


    public Dataslot getDataslot() { return dataslot; }
}
