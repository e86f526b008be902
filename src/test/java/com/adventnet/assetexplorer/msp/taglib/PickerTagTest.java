/*
 * Checks the site and user picker tags by rendering them against an in-memory H2 database loaded
 * from schema.sql and data.sql, then comparing compact option strings. The render helper mocks the
 * page, runs the tag's start and end, captures the one printed string and rewrites it. The
 * signed-in user is set either through SignInFilter or directly on ServiceDeskUtil; it lives in a
 * thread local, so it stays set for later calls on the same thread.
 */
package com.adventnet.assetexplorer.msp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.mockito.Mockito.*;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.SignInFilter;

import java.sql.DriverManager;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class PickerTagTest {

	@BeforeClass
	public static void loadData() throws Exception {
		// A named in-memory database with DB_CLOSE_DELAY=-1 keeps the loaded rows alive across the
		// separate connections that getIdNames opens.
		System.setProperty("sd.db.url", "jdbc:h2:mem:test;DB_CLOSE_DELAY=-1");
		DriverManager.getConnection(System.getProperty("sd.db.url")).createStatement()
				.execute("RUNSCRIPT FROM 'classpath:schema.sql'; RUNSCRIPT FROM 'classpath:data.sql'");
	}

	// Options come back as "id=name;", " selected" after the id
	private String render(ComboBoxTag tag) throws Exception {
		// Deep stubs make getOut() return a mock writer whose print call is captured below.
		PageContext page = mock(PageContext.class, RETURNS_DEEP_STUBS);
		tag.setPageContext(page);
		tag.setName("pick");
		tag.doStartTag();
		tag.doEndTag();
		ArgumentCaptor<String> written = ArgumentCaptor.forClass(String.class);
		verify(page.getOut()).print(written.capture());
		// For example, an option with value 10, marked selected, with label Zeta becomes "10
		// selected=Zeta;". The second replace then strips the outer select wrapper.
		return written.getValue().replaceAll("<option value=\"(\\d+)\"( selected)?>([^<]*)</option>", "$1$2=$3;")
				.replaceAll("^<select name=\"pick\">(.*)</select>$", "$1");
	}

	@Test
	public void sitePickerListsTheAccountsSitesOfTheGivenOrSignedInUser() throws Exception {
		OrgTag tag = new OrgTag();
		tag.setAccountId("1");
		tag.setUserId("2");
		tag.setValue("10");
		// User 2 gets no site 11 here, while the signed-in user 1 below does, so the list follows
		// the user's site mapping. Site 10 is marked because it equals the value.
		assertEquals("12=Mid;10 selected=Zeta;", render(tag));
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getRemoteUser()).thenReturn("1");
		// The filter stores remote user 1 as the signed-in user, which the next tag, given no user
		// id, is expected to use.
		new SignInFilter().doFilter(request, null, mock(FilterChain.class));
		tag = new OrgTag();
		tag.setAccountId("1");
		tag.setAppendAccountName(true);
		assertEquals("11=Alpha (Acme);12=Mid (Acme);10=Zeta (Acme);", render(tag));
	}

	@Test
	public void technicianPickerListsTheSitesTechnicians() throws Exception {
		UsersTag tag = new UsersTag();
		tag.setIsTechnician("TRUE");
		// Both spellings are set in turn; the assertion runs with the last one.
		tag.setIsTechnician("yes");
		tag.setSiteId("10");
		tag.setValue("2");
		assertEquals("1=Root;2 selected=Tina;", render(tag));
		ServiceDeskUtil.getInstance().setUserId(1L);
		// Site -1, with user 1 signed in, is expected to widen the list to include Sam.
		tag.setSiteId("-1");
		assertEquals("1=Root;3=Sam;2 selected=Tina;", render(tag));
	}

	@Test
	public void requesterPickerListsTheRequestersOfASiteOrAccount() throws Exception {
		UsersTag tag = new UsersTag();
		tag.setSiteId("10");
		tag.setValue("5");
		assertEquals("6=Ann;5 selected=bob;", render(tag));
		// A tag with neither a site nor an account is expected to fail with JspException.
		assertThrows(JspException.class, () -> render(new UsersTag()));
		ServiceDeskUtil.getInstance().setUserId(2L);
		tag = new UsersTag();
		tag.setAccountId("1");
		tag.setUserId("1");
		assertEquals("6=Ann;8=Dave;5=bob;", render(tag));
		// Turning on the msp flag is expected to add technicians Root, Tina and Una to the
		// requesters.
		tag.setmsp(true);
		assertEquals("6=Ann;8=Dave;1=Root;2=Tina;4=Una;5=bob;", render(tag));
	}
}
