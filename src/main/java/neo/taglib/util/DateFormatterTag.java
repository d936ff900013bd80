package neo.taglib.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;
import neo.util.article.FieldUtils;

/**
 * Formats a date in a bean to a String based on the given format and locale.
 * Example:
 * <pre>
 * &lt;util:date id="simpleTime" date="2004-07-07 15:03" format="EEE dd'.' MMM yyyy"/>
 * </pre>
 * <p>
 * If date is specified the given date will be used. For information about date format
 * refer to <code>SimpleDateFormat</code> in Java documentation.
 * If no date is specified, bean and property is used to get the data.
 * If locale is not specified, the locale of the request is used.
 * </p><p>
 * If no format string/name is specified default format is SHORT
 * but it is NOT recommended to use it because it is possible to enter various date formats.
 * For example, if you want to input short date you use format="dd/MM/yy".
 * </P>
 *
 * @see java.util.Locale
 * @see java.text.SimpleDateFormat
 * @see java.util.Date
 */
public class DateFormatterTag extends TemplateTagSupport
{
	private Locale locale;
	private String formatString;
	private String nameFormatString;
	private String propertyFormatString;
	
	private Object date = null;
	/**
	 * Separates "date attribute given but null" from "no date attribute": the first prints an
	 * empty string, only the second falls back to the current time.
	 */
	private boolean isDateSet = false;

	public int doStartTag() throws JspException
	{
		// Without an id the formatted date is printed. With an id it is stored under that name in
		// the target scope and nothing is printed.
		if (StringUtil.isEmpty(getId()))
			print(setDateFormated());
		else
			pageContext.setAttribute(getId(), setDateFormated(), getToScope());

		return SKIP_BODY;
	}

	public void release()
	{
		super.release();
		
		locale = null;
		formatString = null;
		date = null;
		isDateSet = false;
	}

	/**
	 * This class allows you to specify the name of object containing the date in the same way as its done in 
	 * standard tag libraries. In addition, you may specify the date object directly without submitting
	 * a name and specifying which property to use in that object.
	 * @param pDate The date object has to be a date, String or long
	 */
	public void setDate(Object pDate)
	{
		isDateSet = true;
		date = pDate;

		if(isLoggingEnabled() && BROWSER.isDebugEnabled())
		{
			BROWSER.debug("Date was set to:" + date);
		}
	}
	
	/**
	 * This allows you to specify the name of the date format string.
	 * @param name name of the object where the format string is stored.
	 */
	
	public void setNameFormat(String name)
	{
		this.nameFormatString = name;
	}
	
	/**
	 * This allows you to specify the property of the date-format string. You must also
	 * specify a name to retrieve using setNameFormat(String name).
	 * @param property The property of the object specified in name above.
	 */
	public void setPropertyFormat(String property)
	{
		this.propertyFormatString = property;
	}
	
	/** 
	 * This allows you to set the locale of the date format using a name of an object
	 * @param locale Name of an object holding either just xx, xx_YY or xx_YY_ZZ see setLocale below!
	 */
	public void setNameLocale(String locale)
	{
		// The named attribute is looked up in page scope only and must hold a String.
		String localeName = (String) pageContext.getAttribute(locale);
		if(localeName != null && !localeName.equals(""))
		{
			setLocale(localeName);
			return;
		}
		
		this.locale = null;
		BROWSER.error("Attribute nameLocale is either null or an invalid value. Typed value:" + locale);	
	}
	
	/**
	 * @param locale Syntax must be: xx, xx_YY or xx_YY_ZZ, examples:
	 * 		<br/>'en'		- writte as below
	 * 		 <br/>'en_US' 	- writte as below
	 * 		 <br/>'en_US_EC'- writte as below
	 *  <ul>
	 * <li>xx is a valid ISO Language code</li>
	 * <li>YY is a valid ISO Country code</li>
	 * <li>ZZ is a some other code</li>
	 * </ul>
	 * Hereby this tag may write correctly to the user.
	 */
	public void setLocale (String locale)
	{
		StringTokenizer tokenizer = new StringTokenizer(locale, "_");
		// StringTokenizer skips empty tokens, so "en__X" gives language en and country X. An empty
		// string or four parts like "a_b_c_d" are rejected and set no locale.
		if (!(tokenizer.countTokens() >= 1 && tokenizer.countTokens() <= 3))
		{
			this.locale = null;
			BROWSER.error("invalid syntax in 'locale'! Suppose to be either xx, xx_YY or xx_YY_ZZ Typed value:" + locale);
			return;
		}
			
		String language = tokenizer.nextToken();
		String country = (tokenizer.hasMoreTokens())? tokenizer.nextToken():"";
		String variant = (tokenizer.hasMoreTokens())? tokenizer.nextToken():"";
		this.locale = new Locale(language, country, variant);
	}
	
	/**
	 * @param format The format may be any string specified in regural java docs for SimpleDateFormat
	 */
	public void setFormat(String format)
	{
		formatString = format;
	}

	/**
	 * Takes the data and formats it with the string.
	 * @return A string with the date formatted
	 */
	protected String setDateFormated()
	{
		Date d = null;
		// Precedence is an explicit date first, then name/property, then the current time. The
		// current time is used only when setDate was never called.
		if (date != null) //Check to see if we have an object
		{
			//Try to parse the object to millis
			d = parseObjectToTimeInMillis(date);
		}
		else if (getName() != null && !getName().equals("")) //We try to get the time from a retrieved object
		{
			//Try to parse to object to millis.
			d = parseObjectToTimeInMillis(getSpecifiedObject());
		}
		else if(!isDateSet)
		{
			/*
			 * Takes the current time millis in case there is no other 
			 * date provided!
			 */
			d = new Date(System.currentTimeMillis());
		}
			
		if (d == null) {
			return "";
		}
			
		if(isLoggingEnabled() && BROWSER.isDebugEnabled())
		{
			BROWSER.debug("Date in millis:" + d.getTime());
		}

		// use locale from request if no locale attribute; kept out of the attribute field, so the
		// next request gets its own locale
		Locale locale = this.locale;
		if (locale == null)
			locale = pageContext.getRequest().getLocale();

		String dateString;
		String fs = getFormatString();
		if (StringUtil.isEmpty(fs)) {
			// Without a format string the locale's SHORT date style is used, which prints no time
			// of day.
			DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT, locale); //Not specified  - short date default
			dateString = formater.format(d);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(fs, locale);
			dateString = sdf.format(d);
		}

		return dateString;

	}

	Date parseObjectToTimeInMillis(Object objectToParse)
	{
		if(objectToParse == null)
		{
			if(isLoggingEnabled())
				BROWSER.warn("Object to parse to millis is null. Will return null.");
					
			return null;
		}
		
		// Numeric strings are taken as epoch milliseconds, e.g. "0" is 1 January 1970 00:00 UTC.
		// Other strings go to FieldUtils.getDateFromString.
		long parsedTime = 0;
		if (objectToParse instanceof String)
		{
			try
			{
				//Make sure we catch either the parsed time or format date in form based on regular expressions.
				parsedTime = Long.parseLong((String) objectToParse);
			}
			catch (NumberFormatException e)
			{
				parsedTime = FieldUtils.getDateFromString((String) objectToParse).getTime();
			}
		}
		else if (objectToParse instanceof Date)
		{
			parsedTime = ((Date) objectToParse).getTime();
		}
		else if (objectToParse instanceof Long)
		{
			parsedTime = ((Long) objectToParse).longValue();
		}
		else
		{
			// An unsupported type falls through with parsedTime 0, so it formats as the epoch
			// rather than returning null.
			if(isLoggingEnabled())
				BROWSER.warn("The date-object was an illegal type. Suppose to be either a String, Long or Date. Was of type:" + objectToParse.getClass() + ". Will return 0.");
		}
		
		return new Date(parsedTime);
		
	}

	private String getFormatString()
	{
		// An explicit format wins over a named one. The property is read from the named attribute,
		// and the format text is taken from what it gives.
		if(!StringUtil.isEmpty(this.formatString))
			return this.formatString;
		else if(!StringUtil.isEmpty(this.nameFormatString))
		{
			//Delegate to retrieve object further
			Object s = pageContext.getAttribute(nameFormatString);
			
			if(StringUtil.isEmpty(propertyFormatString) == false)
				s = getObjectByProperty(s, propertyFormatString);
				
			return (String) s;
		}
			
		return null;
	}

}
