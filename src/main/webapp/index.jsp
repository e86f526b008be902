<%@ taglib prefix="msp" uri="/WEB-INF/msp.tld" %>
<form>
	Account <input name="accountId"> MSP <input type="checkbox" name="msp" value="true">
	<msp:org name="siteId" accountId="${empty param.accountId ? 0 : param.accountId}" value="${param.siteId}"/>
	<msp:users name="techId" isTechnician="true" siteId="${empty param.siteId ? -1 : param.siteId}" value="${param.techId}"/>
	<msp:users name="userId" siteId="${empty param.siteId ? -1 : param.siteId}" value="${param.userId}"/>
	<msp:users name="requesterId" accountId="${empty param.accountId ? 0 : param.accountId}" msp="${param.msp}" value="${param.requesterId}"/>
	<input type="submit">
</form>
