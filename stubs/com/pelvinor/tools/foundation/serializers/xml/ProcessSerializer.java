// Stand-in for the host class com.pelvinor.tools.foundation.serializers.xml.ProcessSerializer:
// reads a process template file (<App>.spt, the XML format read by
// com.pelvinor.rulewizard.process.ProcessData) into a ProcessTemplate.
package com.pelvinor.tools.foundation.serializers.xml;

import com.pelvinor.tools.foundation.AbstractDesignerContext;
import com.pelvinor.tools.foundation.process.ProcessTemplate;
import com.pelvinor.tools.foundation.process.alerts.Alert;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;
import com.pelvinor.tools.foundation.process.dataslots.DataslotStorage;
import com.pelvinor.tools.foundation.process.dataslots.DataslotType;
import com.pelvinor.tools.foundation.process.links.Link;
import com.pelvinor.tools.foundation.process.performers.User;
import com.pelvinor.tools.foundation.process.worksteps.Workstep;
import com.pelvinor.tools.foundation.process.worksteps.WorkstepType;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ProcessSerializer {
    // Dataslots every process has; they come first, as in ProcessData.
    private static final String[] PREDEFINED = { "CREATOR", "PROCESSNAME", "WORKSTEPNAME", "PRIORITY", "STARTTIME" };

    // Workstep elements in the order ProcessData lists them; ConnectorWS defaults to Decision.
    private static final String[] WORKSTEPS = { "AtomicWS", "ExternalWS", "NestedWS", "ConnectorWS" };

    /**
     * Reads the template, stores it as ctx's process and returns it. Problems that do not stop the
     * reading (unknown names in links and data outputs) are added to msgs as text.
     */
    public static ProcessTemplate read(AbstractDesignerContext ctx, InputStream in, Vector msgs) throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // As ProcessData: the template DTD comes from the class path, other entities read as empty.
        builder.setEntityResolver((publicId, systemId) -> {
            if (systemId.indexOf("processTemplate.dtd") == -1)
                return new InputSource(new StringReader(""));
            InputStream dtd = ProcessSerializer.class.getClassLoader().getResourceAsStream("resources/processTemplate.dtd");
            return dtd != null ? new InputSource(dtd) : null;
        });
        Document doc = builder.parse(in);
        ProcessTemplate pt = new ProcessTemplate();
        pt.setName(((Element) doc.getElementsByTagName("Process").item(0)).getAttribute("Name"));
        NodeList apps = doc.getElementsByTagName("Application");
        if (apps.getLength() > 0)
            pt.setApplicationName(((Element) apps.item(0)).getAttribute("name"));

        Hashtable dataslots = new Hashtable();
        for (int i = 0; i < PREDEFINED.length; i++) {
            Dataslot ds = new Dataslot(PREDEFINED[i], DataslotType.STRING);
            ds.setSystem(true);
            ds.setEditable(false);
            pt.addDataslot(ds);
            dataslots.put(ds.getName(), ds);
        }
        NodeList list = doc.getElementsByTagName("Dataslot");
        for (int i = 0; i < list.getLength(); i++) {
            Dataslot ds = readDataslot((Element) list.item(i));
            pt.addDataslot(ds);
            dataslots.put(ds.getName(), ds);
        }

        Vector performerNames = new Vector();
        for (int k = 0; k < WORKSTEPS.length; k++) {
            list = doc.getElementsByTagName(WORKSTEPS[k]);
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                Workstep ws = new Workstep(e.getAttribute("Name"), workstepType(e.getAttribute("template"),
                        k == 3 ? WorkstepType.DECISION : WorkstepType.ACTIVITY));
                pt.addWorkstep(ws);
                // AtomicWS names its performer in the first nested Performer, the others in an attribute.
                String performer = e.getAttribute("Performer");
                if (k == 0 && e.getElementsByTagName("Performer").getLength() > 0)
                    performer = e.getElementsByTagName("Performer").item(0).getTextContent().trim();
                if (performer.length() > 0 && !performerNames.contains(performer)) {
                    performerNames.addElement(performer);
                    pt.addPerformer(new User(performer,
                            performer.startsWith("@") ? (Dataslot) dataslots.get(performer.substring(1)) : null));
                }
                NodeList outs = e.getElementsByTagName("Dataoutput");
                for (int j = 0; j < outs.getLength(); j++) {
                    String dsName = outs.item(j).getTextContent().trim();
                    if (dataslots.get(dsName) != null)
                        pt.addOutputDataslot(ws, (Dataslot) dataslots.get(dsName));
                    else
                        msgs.addElement("Workstep " + ws.getName() + ": unknown output dataslot " + dsName);
                }
            }
        }

        list = doc.getElementsByTagName("Link");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            Workstep from = pt.getWorkstepNamed(e.getAttribute("From"));
            Workstep to = pt.getWorkstepNamed(e.getAttribute("To"));
            if (from != null && to != null)
                pt.addLink(new Link(from, to));
            else
                msgs.addElement("Link " + e.getAttribute("Name") + ": unknown workstep");
        }
        list = doc.getElementsByTagName("Alert");
        for (int i = 0; i < list.getLength(); i++)
            pt.addAlert(new Alert(((Element) list.item(i)).getAttribute("Name")));

        ctx.setProcess(pt);
        return pt;
    }

    /**
     * Long and Double data types become NUMBER with that storage; a number dataslot gets a Long or
     * Double value (0 when none is given), a boolean one a Boolean.
     */
    private static Dataslot readDataslot(Element e) {
        String typeName = e.getElementsByTagName("DataType").item(0).getTextContent().trim().toUpperCase();
        String storage = e.getAttribute("storage").toUpperCase();
        if (typeName.equals("LONG") || typeName.equals("DOUBLE")) {
            storage = typeName;
            typeName = "NUMBER";
        }
        Dataslot ds = new Dataslot(e.getAttribute("Name"), DataslotType.valueOf(typeName));
        String value = e.getAttribute("value");
        if (ds.getType() == DataslotType.NUMBER) {
            if (storage.length() > 0)
                ds.setStorage(new DataslotStorage(storage));
            if (value.length() == 0)
                value = "0";
            ds.setValue(storage.equals("DOUBLE") ? (Object) Double.valueOf(value) : (Object) Long.valueOf(value));
        } else if (ds.getType() == DataslotType.BOOLEAN) {
            ds.setValue(Boolean.valueOf(value));
        } else if (e.hasAttribute("value")) {
            ds.setValue(value);
        }
        ds.setEditable(!e.getAttribute("editable").equalsIgnoreCase("false"));
        ds.setSystem(e.getAttribute("system").equalsIgnoreCase("true"));
        return ds;
    }

    private static WorkstepType workstepType(String template, WorkstepType dflt) {
        WorkstepType[] types = WorkstepType.values();
        for (int i = 0; i < types.length; i++) {
            if (types[i].toString().equalsIgnoreCase(template.trim()))
                return types[i];
        }
        return dflt;
    }
}
