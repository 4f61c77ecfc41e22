/*
 * Groups app-wide constants: a server URL format template with one %s slot, the client key, and
 * configuration values such as the developer-mode switch, two cache folder paths and a default
 * token.
 */
package com.elnovik.cons;

public class Cons {
	
	public static class Link {
		public static final String INF_ACTION = "index.php";
		public static final String INF_URL="http://www.matchmaking.example/api/%s";
		
	}
	
	public static class AppKey {
		public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
	}
	
	
	public static class Config {
		public static final boolean DEVELOPER_MODE = false; 
		public static final String APP_CACHE = "ELNOVIK/apk/";
		public static final String PIC_CACHE = "ELNOVIK/PIC/";
		public static final String DEF_TOKEN = "000000000";
	}
	
	
}
