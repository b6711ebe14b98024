/*
 * Reads an XML asset of dict elements into a list of MessageValues, one per dict, which count and
 * get then expose by index. parse loads the whole asset into a string and walks it with an
 * XmlPullParser. It uses flags to pair each key element's text with the string element after it: a
 * key of itemTitle or itemDesc marks the next string text as the title or the description. parse
 * must run before count or get, and each call starts a new list.
 */
package com.SydaTro.IslamicCalFree.message;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MessageParser {
	/**
	 * Null until parse runs; holds messages in document order.
	 */
	private ArrayList<MessageValues> mMessages;
	
	/**
	 * Lines are rejoined with "\n", so each line break in the asset comes back as a newline; the
	 * stream is closed even when reading fails.
	 */
	private String convertStreamToString(InputStream is) throws IOException {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } finally {
	        if(is != null)
	        	is.close();
	    }
	    return sb.toString();
	}
	
	public void parse(Context c, String fileName) 
	{
		mMessages = new ArrayList<MessageValues>();
		
		AssetManager am = c.getAssets();
		MessageValues crntMessage = null;
		// key and str are true while inside a key or string element; titleKey and descKey record
		// which field the next string text fills, and each is cleared once used.
		boolean key = false, str = false, titleKey=false, descKey=false;
		
		try {
			InputStream is = am.open(fileName);
			String xml = convertStreamToString(is);
			 XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			 XmlPullParser parser = factory.newPullParser();
			 parser.setInput(new StringReader(xml));
			 int eventType = parser.getEventType();
			 while (eventType != XmlPullParser.END_DOCUMENT){
				      if (eventType == XmlPullParser.START_TAG){
				         if(parser.getName().equals("dict")){
				            crntMessage = new MessageValues();
				         }
				         else if(parser.getName().equals("key")){
				            key = true;
				         }
				         else if(parser.getName().equals("string")){
				            str = true;
				         }
				         
				      } else if  (eventType == XmlPullParser.END_TAG) {
				         if(parser.getName().equals("dict")){
				            // A message is added only when its dict closes, carrying whatever
				            // title and description were found inside it.
				            mMessages.add(crntMessage);
				         }
				         else if(parser.getName().equals("key")){
				            key = false;
				         }
				         else if(parser.getName().equals("string")){
				            str = false;
				         }
				      } else if  (eventType == XmlPullParser.TEXT){
				         // Text inside a key only selects a field; any other key text sets neither
				         // flag, so the string after it is skipped.
				         if(key){
				            if(parser.getText().equals("itemTitle")){
				            	titleKey = true;
				            }
				            else if(parser.getText().equals("itemDesc")){
				            	descKey = true;
				            }
				         }
				         else if(str){
				            if(titleKey){
				            	crntMessage.setTitle(parser.getText());
				                titleKey = false;
				             }
				             else if(descKey){
				            	 crntMessage.setDescription(parser.getText());
				                  descKey = false;
				             }
				         }
				         
				      }
				      eventType = parser.next();
				   }
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int count(){
		return mMessages.size();
	}
	
	public MessageValues get(int index){
		return mMessages.get(index);
	}
}
