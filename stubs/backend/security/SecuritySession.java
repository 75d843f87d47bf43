// Stand-in for the host framework's backend.security.SecuritySession (the session behind a ticket).
package backend.security;

public class SecuritySession
{
	public String userId;
	public String profile;
	public String level;
	public String levelvalue;
	public int dblibnx;

	public SecuritySession(String userId, String profile, String level, String levelvalue)
	{
		this.userId = userId;
		this.profile = profile;
		this.level = level;
		this.levelvalue = levelvalue;
	}
}
