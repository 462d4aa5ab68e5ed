/*
 * Startup rule whose generic permit checks that it got a group name, a child name and a registry,
 * then calls the typed permit overload. A subclass can change the startup decision by overriding
 * that overload, returning one of the three START_ constants.
 */
package examples.mqbridge.rules;

import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeRule;
import com.ibm.mqe.registry.MQeRegistry;

public class MQeStartupRule extends MQeRule
{
    public static short[] version = { (short)2, (short)0, (short)0, (short)6};
    public final static int START_NOTHING = 0;
    public final static int START_PARENTS_AND_ME = 1;
    public final static int START_PARENTS_AND_ME_AND_CHILDREN = 2;

    public Object permit (  Object spare,  Object childName,  Object registry ) throws Exception
    {
        if ( spare instanceof String && childName instanceof String && registry instanceof MQeRegistry )
        {
            String groupName = (String)spare;
            String agentName = (String) childName;
            MQeRegistry reg = (MQeRegistry)registry;

            // The arguments are already cast, so this call goes to the protected typed overload,
            // not back into this method.
            return permit ( groupName, agentName, reg ) ;
        }
        // Error code 13 with "Disallowed by rule" is the same refusal the purger rules use for bad
        // argument types.
        throw new MQeException( 13, "Disallowed by rule", "Parameters have incorrect types" );
    }

    // This version always returns START_PARENTS_AND_ME.
    protected Integer permit(String groupName, String agentName, MQeRegistry registry)
    {
        return new Integer( START_PARENTS_AND_ME );
    }
}
