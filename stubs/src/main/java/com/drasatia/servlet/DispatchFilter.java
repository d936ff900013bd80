package com.drasatia.servlet;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import com.drasatia.presentation.ThreadLocalPresentationLoader;

import neo.xredsys.api.IOAPI;
import neo.xredsys.presentation.PresentationArticle;

/**
 * Stand-in for the content engine: its request dispatch. Each request runs over the content file
 * named by the context init parameter "neo.content.file" (a path in the webapp, or a file path).
 * An "article&lt;id&gt;.ece" URL, as article:link writes it, becomes request attributes "articleID"
 * and "sectionId" (the article's home section) and is dispatched to the article template
 * "/article.jsp". A "login" parameter signs the content file's user of that name in (session
 * attribute "user"); the engine's real sign-in is not rebuilt.
 */
public class DispatchFilter implements Filter {

    private static final Pattern ARTICLE_URL = Pattern.compile("article(\\d+)\\.ece$");

    private String contentFile;

    public void init(FilterConfig config) {
        String path = config.getServletContext().getInitParameter("neo.content.file");
        String real = config.getServletContext().getRealPath(path);
        contentFile = real != null && new File(real).exists() ? real : path;
        IOAPI.init(contentFile);
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException {
        IOAPI.init(contentFile);
        HttpServletRequest request = (HttpServletRequest) req;
        String login = request.getParameter("login");
        if (login != null) {
            request.getSession().setAttribute("user",
                    ThreadLocalPresentationLoader.getPresentationLoader().getUser(login));
        }
        Matcher article = ARTICLE_URL.matcher(request.getRequestURI());
        if (!article.find()) {
            chain.doFilter(req, res);
            return;
        }
        request.setAttribute("articleID", article.group(1));
        PresentationArticle pa = ThreadLocalPresentationLoader.getPresentationLoader()
                .getArticle(Integer.parseInt(article.group(1)), false);
        if (pa != null && pa.getHomeSection() != null) {
            request.setAttribute("sectionId", String.valueOf(pa.getHomeSection().getId()));
        }
        request.getRequestDispatcher("/article.jsp").forward(req, res);
    }

    public void destroy() {
    }
}
