/*
 * Reads a URLConnection's content on its own thread and appends each line to one buffer; after a
 * full read it sets finished and notifies threads waiting on this object, while a failed read
 * leaves finished false.
 */
package neo.taglib.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;

public class ReadUrlContentThread extends Thread
{

	private BufferedReader content;
	private URLConnection url;
	private StringBuffer sb;
	private String line;
	private boolean finished;

	public ReadUrlContentThread(URLConnection u)
	{
		sb = new StringBuffer();
		finished = false;
		url = u;
	}

	public void run()
	{
		try
		{
			content = new BufferedReader(new InputStreamReader((InputStream) url.getContent()));
			// readLine strips line terminators, so "a\nb" is stored as "ab".
			while ((line = content.readLine()) != null)
			{
				sb.append(line);
			}
			content.close();
			// Set before notify, so a woken waiter sees true.
			finished = true;
			synchronized (this)
			{
				this.notify();
			}
		}
		catch (IOException e)
		{
			System.err.println("Could not retrieve content: " + e.toString());
			// a failed read still closes the reader and so the connection's stream
			try
			{
				if (content != null)
					content.close();
			}
			catch (IOException ignored)
			{
			}
		}
	}

	public boolean getFinished()
	{
		return finished;
	}

	public StringBuffer getContent()
	{
		return sb;
	}

}
