/*
 * Integer stack over java.util.Stack whose pop and peek return 0 on an empty stack instead of
 * throwing, so a returned 0 cannot be told from a pushed 0 without first calling empty().
 */
package com.pelvinor.rulewizard;

import java.util.EmptyStackException;
import java.util.Stack;

public class IntStack {
    Stack stack = new Stack();
    
    public void push(int item) {
        stack.push(new Integer(item));
    }
    
    public int pop() {
        try {
            return ((Integer)stack.pop()).intValue();
        } catch (EmptyStackException e) {
            return 0;
        }
    }
    
    public int peek() {
        try {
            return ((Integer)stack.peek()).intValue();
        } catch (EmptyStackException e) {
            return 0;
        }
    }
    
    public boolean empty() {
        return stack.empty();
    }
}
