<%@ include file="h.jspf" %><% pageContext.setAttribute("d", new java.util.Date(86400000L * 400)); pageContext.setAttribute("f", "yyyy"); %>
1[<util:date date="2004-07-07 15:03" format="EEEE d MMMM yyyy HH:mm"/>]
2[<util:date date="2004-07-07 15:03" format="EEEE d MMMM" locale="de_DE"/>]
3[<util:date name="d" nameFormat="f"/>]
4[<util:date date="${d.time}" format="yyyy"/>]
5[<util:date date="2004-07-07" locale="a_b_c_d"/>]
6[<util:date date="2004-07-07" format="d.M." id="x"/>${x}]
