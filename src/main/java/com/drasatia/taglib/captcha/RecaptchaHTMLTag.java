/*
 * Renders a reCAPTCHA widget's HTML straight into the JSP output. The provider that supplies the
 * key pair is looked up on the application bus on first use and kept in a field, so later calls
 * reuse it. doStartTag builds a ReCaptcha from the provider's keys, adds optional theme and lang
 * options set through the tag attributes, and writes the resulting markup. The tag body is skipped
 * in every case.
 */
package com.drasatia.taglib.captcha;

import com.drasatia.servlet.ApplicationBus;
import com.drasatia.servlet.captcha.ReCaptchaProvider;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;

import neo.nursery.Bus;
import neo.taglib.template.TemplateTagSupport;

import net.tanesha.recaptcha.ReCaptcha;
import net.tanesha.recaptcha.ReCaptchaFactory;

import org.apache.commons.lang.StringUtils;

public class RecaptchaHTMLTag extends TemplateTagSupport
{
  private static final String RECAPTCHA_PROVIDER_PATH = "/com/drasatia/captcha/ReCaptchaProvider";
  private static final String RECAPTCHA_OPTION_THEME = "theme";
  private static final String RECAPTCHA_OPTION_LANG = "lang";

  private ReCaptchaProvider mReCaptchaProvider;
  private String mTheme;
  private String mLang;

  protected ReCaptchaProvider getReCaptchProvider()
  {
    // A failed lookup leaves the field null, so the bus is queried again on the next call.
    if (mReCaptchaProvider == null)
    {
      Bus bus = ApplicationBus.getApplicationBus(pageContext.getServletContext());
      mReCaptchaProvider = (ReCaptchaProvider) bus.lookupSafe(RECAPTCHA_PROVIDER_PATH);
      if (mReCaptchaProvider == null)
      {
        LOGGER.error("ReCaptchaProvider cannot be loaded from Nursery");
      }
    }
    return mReCaptchaProvider;
  }

  public int doStartTag() throws JspException
  {
    // Without a provider there are no keys, and the widget is left out.
    if (getReCaptchProvider() == null)
    {
      return SKIP_BODY;
    }
    try
    {
      // The null check above has already filled mReCaptchaProvider, so reading the field directly
      // here cannot give null.
      ReCaptcha captcha = ReCaptchaFactory.newReCaptcha(getReCaptchProvider().getPublicKey(), mReCaptchaProvider.getPrivateKey(), true);
      Properties options = getRecaptchaOptions();
      // No error message is passed, so the markup is built from the keys and options alone.
      pageContext.getOut().write(captcha.createRecaptchaHtml(null, options));
    }
    catch (IOException e)
    {
      // A write failure is only logged and not rethrown, so the page still renders, just without
      // the widget.
      LOGGER.error("Exception occured writing recaptcha HTML.", e);
    }
    return SKIP_BODY;
  }

  /**
   * Only non-blank values are added, so a blank theme or lang leaves that key out of the options
   * entirely.
   */
  private Properties getRecaptchaOptions()
  {
    Properties options = new Properties();
    if (!StringUtils.isBlank(mTheme))
    {
      options.put(RECAPTCHA_OPTION_THEME, mTheme);
    }
    if (!StringUtils.isBlank(mLang))
    {
      options.put(RECAPTCHA_OPTION_LANG, mLang);
    }
    return options;
  }

  public void setTheme(String pTheme)
  {
    mTheme = pTheme;
  }

  public void setLang(String pLang)
  {
    mLang = pLang;
  }
}
