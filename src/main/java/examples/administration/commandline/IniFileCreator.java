package examples.administration.commandline;

import com.ibm.mqe.MQeFields;

import examples.queuemanager.MQeQueueManagerUtils;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This utility is used to create an ini file which may used to create a MQe objects.
 */
public class IniFileCreator extends MQeAbstractCmdLineAdminTool {

	/*
	 * Program version.
	 */
	public static short[] version = { 2, 0, 0, 6 };
	
	/*
	 * Command line syntax.
	 */
	public static final String syntax =
		    "\nSyntax: "
			+ "\nIniFileCreator <iniFileName> <qMgrName> <registryDir> <qMgrType>"
			+ "\n               <port> <pin> <keyRingPassword> <msgLogAlias>"
			+ "\n               <registryType> <listenerAdapter> <registryAdapter>"
			+ "\n               [<propertyName>=<propertyValue>]*" 
			+ "\n";
	
	/*
	 * Run from command line.
	 */
	public static void main(String[] arguments) {

		// Unlike the other tools, failures here print a stack trace and do not call System.exit,
		// so the exit status stays 0.
		try {
			IniFileCreator iniFileCreator = new IniFileCreator();
			iniFileCreator.activate(arguments);
		} catch (Exception e) {
			System.out.println("Failed to create the ini file !. " + e.toString());
			System.err.println("\nStack trace : \n");
			e.printStackTrace();
		}
	}

	/*
	 * Handles command line arguments.
	 */
	public void activate(String[] args) throws Exception {

		String iniFileName;
		String qMgrName;
		String registryDir;
		String qMgrType;
		String port;
		String pin;
		String keyRingPassword;
		String msgLogAlias;
		String registryType;
		String listenerAdapter;
		String registryAdapter;
		Hashtable systemProperties;

		// Ten arguments are required; the eleventh, registryAdapter, is optional and defaults to
		// the msgLogAlias value.
		if (args.length < 10) {
			throw new Exception("Not enough parameters" + syntax);
		}

		iniFileName = args[0].trim();
		qMgrName = args[1].trim();
		registryDir = args[2].trim();
		qMgrType = args[3].trim();
		port = args[4].trim();
		pin = args[5].trim();
		keyRingPassword = args[6].trim();
		msgLogAlias = args[7].trim();
		registryType = args[8].trim();
		listenerAdapter = args[9].trim();
		registryAdapter = msgLogAlias;

		if (args.length > 10) {
			registryAdapter = args[10].trim();
		}

		// Assign any Name=Value parameters to the System Properties
		systemProperties = new Hashtable();
		// From index 11 on, each argument is split at its first '='; for "a=b=c" the key is "a"
		// and the value "b=c". Arguments with no '=' are skipped, and a repeated key keeps its
		// last value.
		if (args.length > 11) {
			int i = 11;
			int noPropParams = args.length - i;
			while (i < args.length) {
				String nameValParam = args[i].trim();
				int eqIndex = nameValParam.indexOf('=');
				if (eqIndex >= 0) {
					systemProperties.put(nameValParam.substring(0, eqIndex), nameValParam.substring(eqIndex + 1, nameValParam.length()));
				}
				i++;
			}
		}

		// Parse the port number (check it's an integer)
		int portInt = Integer.parseInt(port);

		// Was it to be a Device or Server qMgr ?
		if (qMgrType.equals("Device")) {
			createDeviceQMIniFile(iniFileName, qMgrName, registryDir, pin, keyRingPassword, msgLogAlias, registryType, registryAdapter, systemProperties);
		} else {
			createServerQMIniFile(iniFileName, qMgrName, registryDir, port, pin, keyRingPassword, msgLogAlias, registryType, registryAdapter, listenerAdapter, systemProperties);
		}

	}

	/*
	 * Create an ini file for a device queue manager.
	 */
	public void createDeviceQMIniFile(String iniFileName, String queueManagerName, String registryDir, String pin, String keyRingPassword, String msgLogAlias, String registryType, String registryAdapter,
			Hashtable additionalSystemProperties) throws Exception {

		MQeFields configFields = new MQeFields();
		MQeFields aliasFields = new MQeFields();

		// Alias information
		// if alias is "default" nor "null"then don't put in the File.

		if (!msgLogAlias.equals("default") && !msgLogAlias.equals("null")) {
			// The alias fields are still added below when empty, so the "Alias" section is always
			// present.
			aliasFields.putAscii("MsgLog", msgLogAlias);
		}

		configFields.putFields("Alias", aliasFields);

		// Queue Manager configuration
		MQeFields qmgrFields = new MQeFields();
		qmgrFields.putAscii("Name", queueManagerName);
		configFields.putFields("QueueManager", qmgrFields);

		// Registry configuration
		MQeFields registryFields = new MQeFields();
		registryFields.putAscii("LocalRegType", registryType);
		registryFields.putAscii("DirName", registryDir);
		registryFields.putAscii("PIN", pin);
		registryFields.putAscii("KeyRingPassword", keyRingPassword);
		registryFields.putAscii("Adapter", registryAdapter);

		configFields.putFields("Registry", registryFields);

		// System Properties
		MQeFields systemPropertiesFields = new MQeFields();
		// This fixed property is written first, so a command-line property with the same key
		// overwrites it.
		systemPropertiesFields.putAscii("example.property", "example property value");

		// Add any additional properties set at the command line
		Enumeration propKeys = additionalSystemProperties.keys();
		String key;
		while (propKeys.hasMoreElements()) {
			key = (String) propKeys.nextElement();
			systemPropertiesFields.putAscii(key, (String) additionalSystemProperties.get(key));
		}

		configFields.putFields("SystemProperties", systemPropertiesFields);

		// The file is written only after every section is built, so an earlier exception leaves no
		// file.
		MQeQueueManagerUtils.saveConfigFile(iniFileName, configFields);

	}

	/*
	 * Create an ini file for a server queue manager.
	 */
	public void createServerQMIniFile(String iniFileName, String queueManagerName, String registryDir, String port, String pin, String keyRingPassword, String msgLogAlias, String registryType,
			String registryAdapter, String listenerAdapter, Hashtable additionalSystemProperties) throws Exception {

		MQeFields configFields = new MQeFields();
		MQeFields aliasFields = new MQeFields();

		// Alias information
		// if alias is "default" nor "null"then don't put in the File.

		if (!msgLogAlias.equals("default") && !msgLogAlias.equals("null")) {
			aliasFields.putAscii("MsgLog", msgLogAlias);
		}

		configFields.putFields("Alias", aliasFields);

		// Queue Manager configuration
		MQeFields qmgrFields = new MQeFields();
		qmgrFields.putAscii("Name", queueManagerName);
		configFields.putFields("QueueManager", qmgrFields);

		// Channel Manager configuration
		// Note: MaxChannels is set to 0 here.
		MQeFields channelManagerFields = new MQeFields();
		// MaxChannels is written as 0 regardless of any input.
		channelManagerFields.putInt("MaxChannels", 0);
		configFields.putFields("ChannelManager", channelManagerFields);

		// Registry configuration
		MQeFields registryFields = new MQeFields();
		registryFields.putAscii("LocalRegType", registryType);
		registryFields.putAscii("DirName", registryDir);
		registryFields.putAscii("PIN", pin);
		registryFields.putAscii("KeyRingPassword", keyRingPassword);
		registryFields.putAscii("Adapter", registryAdapter);

		configFields.putFields("Registry", registryFields);

		// Listener configuration
		int default_timeout_ms = 5 * 60;

		MQeFields listenerFields = new MQeFields();
		listenerFields.putInt("TimeInterval", default_timeout_ms);
		// For adapter "Tcp" and port "8081" this gives "Tcp::8081"; Network becomes "Tcp:".
		listenerFields.putAscii("Listen", listenerAdapter + "::" + port);
		listenerFields.putAscii("Network", listenerAdapter + ":");

		configFields.putFields("Listener", listenerFields);

		// System Properties
		MQeFields systemPropertiesFields = new MQeFields();
		systemPropertiesFields.putAscii("example.property", "example property value");

		// Add any additional properties set at the command line
		Enumeration propKeys = additionalSystemProperties.keys();
		String key;
		while (propKeys.hasMoreElements()) {
			key = (String) propKeys.nextElement();
			systemPropertiesFields.putAscii(key, (String) additionalSystemProperties.get(key));
		}

		configFields.putFields("SystemProperties", systemPropertiesFields);

		MQeQueueManagerUtils.saveConfigFile(iniFileName, configFields);

	}

}
