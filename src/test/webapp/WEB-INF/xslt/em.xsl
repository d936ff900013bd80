<?xml version="1.0" encoding="UTF-8"?>
<!-- article:field transform="em": the field's text in <em>; a field holding <bad/> fails. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" omit-xml-declaration="yes"/>
  <xsl:template match="/*">
    <xsl:if test=".//bad"><xsl:message terminate="yes">bad</xsl:message></xsl:if>
    <em><xsl:value-of select="."/></em>
  </xsl:template>
</xsl:stylesheet>
