// Stand-in for the host class com.pelvinor.tools.foundation.process.links.Link: a transition from
// one workstep to another.
package com.pelvinor.tools.foundation.process.links;

import com.pelvinor.tools.foundation.process.worksteps.Workstep;

public class Link {
    private Workstep source;
    private Workstep destination;

    public Link(Workstep source, Workstep destination) {
        this.source = source;
        this.destination = destination;
    }

    public Workstep getSource() { return source; }

    public Workstep getDestination() { return destination; }
}
