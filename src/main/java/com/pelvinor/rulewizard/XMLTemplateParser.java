/*
 * SAX handler that builds a Template from a rule template, or loads a parameter file into an
 * existing Template so that its macros are replaced by name. Each startElement pushes one parser
 * state and one object (possibly null) onto two parallel stacks, and the matching endElement pops
 * them and attaches the finished object to the one now on top. characters feeds text into the
 * object on top when its state carries text. Recoverable and fatal SAX errors are collected, and
 * parse turns them into one TPException after the document ends.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.rulewizard.data.BadArgumentException;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.MacroType;
import com.pelvinor.rulewizard.util.ConstraintsFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX parser of a rule template (.rtu) into a new Template, or of a parameter file (.rtp) into an
 * existing one, whose macros of the same names are then replaced.
 */
public class XMLTemplateParser extends DefaultHandler implements TemplateParserIF, TemplateXMLConst {

    ResourceManager resMgr = ResourceManager.getInstance();
    Object source;
    Locale locale;
    Object[] args;
    Template template;
    /**
     * True when filling an existing template from a parameter file: no new Template is made and
     * the editor-macro check is skipped.
     */
    boolean paramMode = false;
    /**
     * Holds one state per open element above a base STAT_OUT, so it always has one more entry than
     * objects while elements are open.
     */
    IntStack states = new IntStack();
    Stack objects = new Stack();
    /**
     * SAXParseExceptions from error and fatalError, reported together by parse.
     */
    Vector errors = new Vector();

    /**
     * args go to each macro's parseArgs on argument elements and are stored in the new template.
     */
    public XMLTemplateParser(Locale locale, Object[] args) {
        this.locale = locale;
        this.args = args;
    }

    /** Reads a parameter file into the given template. */
    public XMLTemplateParser(Template existing) {
        // Reuses the template's locale and args, so restored macros parse their arguments as the
        // template's own did.
        template = existing;
        locale = existing.getLocale();
        args = existing.getArgs();
        paramMode = true;
    }

    public void setSource(Object srcObj) {
        source = srcObj;
    }

    public Template parse() throws TPException {
        // String.valueOf gives the same message argument whether source is a File or a path
        // String.
        String[] file = { String.valueOf(source) };
        if (!paramMode) {
            template = new Template();
            template.setLocale(locale);
            template.setArgs(args);
        }
        // The base state lets characters peek a defined state before the root element opens.
        states.push(STAT_OUT);
        try {
            SAXParser parser = new SAXParser();
            parser.setContentHandler(this);
            parser.setErrorHandler(this);
            parser.setEntityResolver(this);
            parser.parse(getInputSource());
        } catch (FileNotFoundException e) {
            throw new TPException(resMgr.getString("ERROR_FILE_NOT_FOUND", file), e);
        } catch (IOException e) {
            throw new TPException(resMgr.getString("ERROR_FILE_READ", file), e);
        } catch (SAXException e) {
            // A fatal error has already been recorded and is reported below; only a SAXException
            // with nothing collected gets the general parse message.
            if (errors.size() == 0)
                throw new TPException(resMgr.getString("ERROR_FILE_PARSE", file), e);
        }
        // Recoverable errors do not stop parsing, so several may be gathered; two invalid elements
        // give PARSING_ERRORS followed by two SPECIFIC_PARSING_ERROR parts, each with line and
        // column.
        if (errors.size() != 0) {
            StringBuffer msg = new StringBuffer(resMgr.getString("PARSING_ERRORS", file));
            for (int i = 0; i < errors.size(); i++) {
                SAXParseException e = (SAXParseException) errors.elementAt(i);
                msg.append(resMgr.getString("SPECIFIC_PARSING_ERROR", new String[] { file[0],
                        String.valueOf(e.getLineNumber()), String.valueOf(e.getColumnNumber()), e.getMessage() }));
            }
            throw new TPException(msg.toString());
        }
        // Runs only after the whole document, because screens may name macros declared later in
        // the file.
        if (!paramMode)
            checkEditorMacros();
        return template;
    }

    private InputSource getInputSource() throws IOException {
        // source must be a File or a String path.
        File f = (source instanceof File) ? (File) source : new File((String) source);
        InputSource is = new InputSource(new FileInputStream(f));
        // With the file's URI as system id, relative DTD and entity references resolve against the
        // file's directory.
        is.setSystemId(f.toURI().toString());
        return is;
    }

    /** Every editor of a screen must name a macro of the template. */
    private void checkEditorMacros() throws TPException {
        // Checks each screen's own editor descriptions; a missing macro fails the parse with its
        // name.
        for (int i = 0; i < template.screens.size(); i++) {
            Vector eds = ((Screen) template.screens.elementAt(i)).editorsDesc;
            for (int j = 0; j < eds.size(); j++) {
                String macro = ((EditorDesc) eds.elementAt(j)).getMacro();
                if (template.getMacro(macro) == null)
                    throw new TPException(resMgr.getString("ERR_MACRO_NOT_FOUND", new String[] { macro }));
            }
        }
    }

    /** The .rtp DTD comes from the class path. */
    public InputSource resolveEntity(String publicId, String systemId) {
        // Any other id, or a missing resource, returns null so the parser falls back to its
        // default resolution.
        if (systemId != null && systemId.indexOf("ruleParams.dtd") != -1) {
            InputStream ins = getClass().getClassLoader().getResourceAsStream("resources/ruleParams.dtd");
            if (ins != null)
                return new InputSource(ins);
        }
        return null;
    }

    /**
     * Recorded without throwing, so parsing continues.
     */
    public void error(SAXParseException e) {
        errors.add(e);
    }

    /**
     * Recorded and rethrown, which ends parsing and lands in parse's SAXException handler with
     * errors non-empty.
     */
    public void fatalError(SAXParseException e) throws SAXException {
        errors.add(e);
        throw e;
    }

    /**
     * Each branch of startElement calls this exactly once, so endElement's two pops always match.
     */
    private void push(int state, Object obj) {
        states.push(state);
        objects.push(obj);
    }

    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        // Object of the enclosing element; null for the root, and null under elements pushed with
        // no object such as reference or param.
        Object parent = objects.empty() ? null : objects.peek();

        // Both the template root and the parameter-file root may set label, icon and edit flag on
        // the template.
        if (qName.equals(TEMPLATE) || qName.equals(XMLPersistenceMgr.ROOT_ELEM_NAME)) {
            if (attrs.getValue(LABEL_ATTR) != null)
                template.setLabel(attrs.getValue(LABEL_ATTR));
            if (attrs.getValue(ICON_ATTR) != null)
                template.setIconUrl(attrs.getValue(ICON_ATTR));
            if (TRUE_STRING.equals(attrs.getValue(EDIT_REQUESTED_ATTR)))
                template.setEditRequested(true);
            // A nested label element can still override this label through Template.addChild if
            // its localized string resolves.
            push(STAT_TEMPLATE, template);
        } else if (qName.equals(LABEL)) {
            push(STAT_LABEL, new LocalizedString(locale));
        } else if (qName.equals(ISTRING)) {
            push(STAT_ISTRING, new IntlString(attrs.getValue(LANG_ATTR)));
        } else if (qName.equals(MACRO)) {
            // name is required and at least one of type or class; the factory builds the macro
            // from them.
            String name = attrs.getValue(NAME_ATTR);
            String type = attrs.getValue(TYPE_ATTR);
            String cls = attrs.getValue(CLASS_ATTR);
            if (name == null)
                throw new TPException(resMgr.getString("ERR_ATTR_NON_NULL", new String[] { NAME_ATTR }));
            if (type == null && cls == null)
                throw new TPException(resMgr.getString("ERR_AT_LEAST_ONE_ATTR", new String[] { TYPE_ATTR + ", " + CLASS_ATTR }));
            MacroDataIF mdif = template.getMacroDataFactory().instantiateMacro(name, type, cls);
            if (attrs.getValue(LABEL_ATTR) != null)
                mdif.setLabel(attrs.getValue(LABEL_ATTR));
            mdif.setComponentName(attrs.getValue(COMPONENT_NAME_ATTR));
            mdif.setMacroContext(template);
            push(STAT_MACRO, mdif);
        } else if (qName.equals(PROPERTY)) {
            // These objects gather character data; vector elements have no name, hash elements are
            // keyed by theirs.
            push(STAT_PROPERTY, new Property(attrs.getValue(NAME_ATTR), locale));
        } else if (qName.equals(VECTOR_PROPERTY)) {
            push(STAT_VECTOR_PROPERTY, new VectorProperty(attrs.getValue(NAME_ATTR), locale));
        } else if (qName.equals(VECTOR_ELEM)) {
            push(STAT_VECTOR_ELEM, new Property(null, locale));
        } else if (qName.equals(HASH_PROPERTY)) {
            push(STAT_HASH_PROPERTY, new HashProperty(attrs.getValue(NAME_ATTR), locale));
        } else if (qName.equals(HASH_ELEM)) {
            push(STAT_HASH_ELEM, new Property(attrs.getValue(NAME_ATTR), locale));
        } else if (qName.equals(REFERENCE)) {
            // Attaches to the enclosing macro, otherwise the parent is cast to an editor
            // description.
            if (parent instanceof MacroDataIF)
                ((MacroDataIF) parent).addReference(attrs.getValue(NAME_ATTR), attrs.getValue(VALUE_ATTR));
            else
                ((EditorDesc) parent).addReference(attrs.getValue(NAME_ATTR), attrs.getValue(VALUE_ATTR));
            push(STAT_REFERENCE, null);
        } else if (qName.equals(ARGUMENT)) {
            // Every attribute of the argument element, keyed by its qualified name, is handed to
            // the enclosing macro with the parser's args.
            Hashtable table = new Hashtable();
            for (int i = 0; i < attrs.getLength(); i++)
                table.put(attrs.getQName(i), attrs.getValue(i));
            try {
                ((MacroDataIF) parent).parseArgs(args, table);
            } catch (BadArgumentException e) {
                throw new TPException(e.getMessage(), e);
            }
            push(STAT_ARGUMENT, null);
        } else if (qName.equals(SCREEN)) {
            Screen screen = new Screen();
            // A missing number reaches parseInt as null, which throws NumberFormatException and is
            // reported as ERR_ATTR_INT.
            try {
                screen.setNumber(Integer.parseInt(attrs.getValue(NUMBER_ATTR)));
            } catch (NumberFormatException e) {
                throw new TPException(resMgr.getString("ERR_ATTR_INT", new String[] { NUMBER_ATTR }), e);
            }
            screen.setImage(attrs.getValue(IMAGE_ATTR));
            push(STAT_SCREEN, screen);
        } else if (qName.equals(EDITOR)) {
            EditorDesc ed = new EditorDesc();
            ed.setMacro(attrs.getValue(MACRO_ATTR));
            ed.setClassName(attrs.getValue(CLASS_ATTR));
            ed.setLabel(attrs.getValue(LABEL_ATTR));
            ed.setName(attrs.getValue(NAME_ATTR));
            ed.setShowLabel(attrs.getValue(SHOW_LABEL_ATTR));
            ed.setResizable(attrs.getValue(RESIZABLE_ATTR));
            push(STAT_EDITOR, ed);
        } else if (qName.equals(PARAM)) {
            ((EditorDesc) parent).addParam(attrs.getValue(NAME_ATTR), attrs.getValue(VALUE_ATTR));
            push(STAT_PARAM, null);
        } else if (qName.equals(CONSTRAINTS) || qName.equals(LABEL_CONSTRAINTS)) {
            // The same attribute set builds either the editor's constraints or its label's
            // constraints, chosen below.
            java.awt.GridBagConstraints gbc = ConstraintsFactory.getInstance().buildConstraints(
                    attrs.getValue(ConstraintsFactory.GRIDX), attrs.getValue(ConstraintsFactory.GRIDY),
                    attrs.getValue(ConstraintsFactory.GRIDWIDTH), attrs.getValue(ConstraintsFactory.GRIDHEIGHT),
                    attrs.getValue(ConstraintsFactory.WEIGHTX), attrs.getValue(ConstraintsFactory.WEIGHTY),
                    attrs.getValue(ConstraintsFactory.ANCHOR), attrs.getValue(ConstraintsFactory.FILL),
                    attrs.getValue(ConstraintsFactory.INSETS), attrs.getValue(ConstraintsFactory.IPADX),
                    attrs.getValue(ConstraintsFactory.IPADY));
            if (qName.equals(CONSTRAINTS)) {
                ((EditorDesc) parent).setConstraints(gbc);
                push(STAT_CONSTRAINTS, null);
            } else {
                ((EditorDesc) parent).setLabelConstraints(gbc);
                push(STAT_LABEL_CONSTRAINTS, null);
            }
        } else if (qName.equals(MACRO_TYPE)) {
            // aggregate="true": the first <macro-component> makes the type aggregate (MacroType.addMacroComponent)
            push(STAT_MACRO_TYPE, template.getMacroDataFactory().addMacroType(attrs.getValue(NAME_ATTR), attrs.getValue(CLASS_ATTR)));
        } else if (qName.equals(MACRO_COMPONENT)) {
            // The component is registered on the enclosing macro type and becomes the current
            // object for its children.
            push(STAT_MACRO_COMPONENT, ((MacroType) parent).addMacroComponent(attrs.getValue(NAME_ATTR),
                    attrs.getValue(TYPE_ATTR), attrs.getValue(LABEL_ATTR), attrs.getValue(EDITOR_ATTR),
                    attrs.getValue(CLASS_ATTR)));
        } else if (qName.equals(TEXT)) {
            push(STAT_TEXT, new TemplateText(attrs.getValue(BEGIN_ATTR), attrs.getValue(END_ATTR), attrs.getValue(CLASS_ATTR)));
        } else {
            // Unknown elements keep the stacks balanced; their text is dropped and their children
            // see a null parent.
            push(STAT_ILLEGAL, null);
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Popping before peeking makes parent the object of the enclosing element.
        int state = states.pop();
        Object obj = objects.pop();
        Object parent = objects.empty() ? null : objects.peek();

        switch (state) {
            case STAT_LABEL:
                ((ParsedObjectIF) parent).addChild((LocalizedString) obj);
                break;
            case STAT_ISTRING:
                ((ParsedObjectIF) parent).addChild((IntlString) obj);
                break;
            case STAT_PROPERTY:
            case STAT_VECTOR_ELEM:
            case STAT_HASH_ELEM:
                ((ParsedObjectIF) parent).addChild((Property) obj);
                break;
            case STAT_VECTOR_PROPERTY:
                ((ParsedObjectIF) parent).addChild((VectorProperty) obj);
                break;
            case STAT_HASH_PROPERTY:
                ((ParsedObjectIF) parent).addChild((HashProperty) obj);
                break;
            // A top-level macro goes into the template, replacing any of the same name, which is
            // how a parameter file restores values; a macro nested in a macro becomes its
            // component.
            case STAT_MACRO:
                if (parent instanceof Template)
                    template.addMacro((MacroDataIF) obj);
                else
                    ((MacroDataIF) parent).addMacroDataComponent((MacroDataIF) obj);
                break;
            // Screens and texts are appended to the template wherever they occur, in document
            // order.
            case STAT_SCREEN:
                template.addScreen((Screen) obj);
                break;
            case STAT_EDITOR:
                // An editor belongs to its screen or enclosing editor; anywhere else it is
                // registered with the template's editor factory.
                if (parent instanceof Screen)
                    ((Screen) parent).addEditorDesc((EditorDesc) obj);
                else if (parent instanceof EditorDesc)
                    ((EditorDesc) parent).addEditorDesc((EditorDesc) obj);
                else
                    template.getEditorFactory().addEditorDesc((EditorDesc) obj);
                break;
            case STAT_TEXT:
                template.addText((TemplateText) obj);
                break;
        }
    }

    public void characters(char[] ch, int start, int length) {
        // SAX may split one element's text over several calls, so appendChars accumulates; text in
        // other states, such as whitespace between child elements, is ignored.
        switch (states.peek()) {
            case STAT_TEXT:
            case STAT_PROPERTY:
            case STAT_VECTOR_ELEM:
            case STAT_HASH_ELEM:
            case STAT_ISTRING:
            case STAT_LABEL:
                ((ParsedObjectIF) objects.peek()).appendChars(ch, start, length);
        }
    }
}
