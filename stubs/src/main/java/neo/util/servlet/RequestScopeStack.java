package neo.util.servlet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;

/**
 * Stand-in for the content engine: per-request stacks of default objects by key ("publication",
 * "section", "article", template parameters, ...). The stack for a key is kept in request
 * attribute "&lt;key&gt;-stack", and its top value is mirrored into request attribute "&lt;key&gt;"
 * so JSP and EL can read it; a pop restores the value below (or removes the attribute).
 */
public final class RequestScopeStack {

    public static final RequestScopeStack instance = new RequestScopeStack();

    private static final String STACK_SUFFIX = "-stack";

    private RequestScopeStack() {
    }

    /**
     * Pushes value (null allowed) on the stack for key.
     */
    public void push(ServletRequest request, String key, Object value) {
        List<Object> stack = getStack(request, key);
        if (stack == null) {
            stack = new ArrayList<Object>();
            request.setAttribute(key + STACK_SUFFIX, stack);
        }
        stack.add(value);
        request.setAttribute(key, value);
    }

    /**
     * @return the top value for key, or null when the stack is empty or was never pushed
     */
    public Object peek(ServletRequest request, String key) {
        List<Object> stack = getStack(request, key);
        return stack == null || stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Removes the top value for key.
     *
     * @return the removed value, or null when the stack was empty
     */
    public Object pop(ServletRequest request, String key) {
        List<Object> stack = getStack(request, key);
        if (stack == null || stack.isEmpty()) {
            return null;
        }
        Object top = stack.remove(stack.size() - 1);
        if (stack.isEmpty()) {
            request.removeAttribute(key + STACK_SUFFIX);
            request.removeAttribute(key);
        } else {
            request.setAttribute(key, stack.get(stack.size() - 1));
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    private List<Object> getStack(ServletRequest request, String key) {
        return (List<Object>) request.getAttribute(key + STACK_SUFFIX);
    }
}
