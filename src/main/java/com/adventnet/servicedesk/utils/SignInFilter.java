/*
 * Runs on every request and stores the remote user, parsed as a numeric id, as the current
 * thread's signed-in user in ServiceDeskUtil before passing the request along the chain.
 */
package com.adventnet.servicedesk.utils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;

@WebFilter("/*")
public class SignInFilter implements Filter {

	public void init(FilterConfig config) {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		String user = ((HttpServletRequest) request).getRemoteUser();
		// With no remote user the id is set to null, which clears any value kept by a reused
		// thread. A non-numeric name throws NumberFormatException.
		ServiceDeskUtil.getInstance().setUserId(user == null ? null : new Long(user));
		chain.doFilter(request, response);
	}

	public void destroy() {
	}
}
