/*
 * Describes the AdminModel bean to java.beans introspection by hand. It lists which public
 * methods, properties and event set of AdminModel a builder tool or the Introspector should
 * expose, and gives display names to method parameters. Each builder method first resolves a
 * java.lang.reflect.Method by exact name and parameter types. If that throws, it looks the method
 * up by name and parameter count through findMethod, then wraps the result in a descriptor, and
 * any failure left after that makes the builder return null rather than throw. The
 * getPropertyDescriptors, getMethodDescriptors and getEventSetDescriptors overrides gather the
 * builders' results into arrays, and getAdditionalBeanInfo adds the superclass's introspected
 * info. Classes are loaded lazily through loadClass and cached in static fields that all builders
 * share.
 */
package examples.administration.console;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * The Introspector finds this class for AdminModel by the BeanInfo naming convention: the bean
 * class name plus the BeanInfo suffix. Members not overridden here, such as getIcon and the
 * default property and event indexes, keep their SimpleBeanInfo defaults.
 */
public class AdminModelBeanInfo extends SimpleBeanInfo {

  public static short[] version = {2, 0, 0, 6};

  // Cached class objects used for reflective lookups.

  static Class propertyChangeListenerClass;
  /**
   * Holds the MQeAdminMsg class after its first use, so the displayMsg, logMsg and sendRequest
   * builders resolve it only once between them.
   */
  static Class adminMsgClass;
  /**
   * Only the displayMsg builder reads this field, for the AdminFrame type of its third parameter.
   */
  static Class adminFrameClass;
  /**
   * One cache serves every String parameter in every builder. In displayQueue's three String
   * slots, only the first slot calls loadClass; the next two find the field already set.
   */
  static Class stringClass;
  /**
   * Only the displayQueue builder reads this field, for its fourth parameter.
   */
  static Class adminQueueBrowserClass;
  /**
   * Read only by the firePropertyChange builder, whose second Object slot reuses the class its
   * first slot cached.
   */
  static Class objectClass;
  /**
   * Filled only through getBeanClass, which every builder calls before reflecting.
   */
  static Class adminModelClass;
  /**
   * Shared by the logBrowser property builder and the setLogBrowser method builder, which both
   * need the setter's parameter type.
   */
  static Class adminLogBrowserClass;
  /**
   * Read only by the propertyChange listener-method builder, which looks the method up on the
   * listener interface.
   */
  static Class propertyChangeEventClass;

  /**
   * Returns a one-element array holding the Introspector's info for AdminModel's superclass, so
   * inherited features are merged with the ones described here. A null return means there is
   * nothing extra to merge.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    BeanInfo   selfBeaninfo = null;
    Class    superClass = null;

    // getBeanDescriptor yields null when AdminModel cannot be loaded, so the chained call throws
    // and this catch reports no additional info.
    try {
      //find the beanInfo of super class.
      superClass = getBeanDescriptor().getBeanClass().getSuperclass();
    } catch (Throwable e) {
      return null;
    }
    // An IntrospectionException leaves selfBeaninfo null, and the check below turns that into a
    // null return rather than an array holding a null entry.
    try {
      selfBeaninfo = Introspector.getBeanInfo(superClass);
    } catch (IntrospectionException e) {
    }
    if (selfBeaninfo != null) {
       BeanInfo[] result = new BeanInfo[1];
       result[0] = selfBeaninfo;
       return result;
    }
    return null;
  }
/**
 * Describes the no-argument activate method. Every MethodDescriptor builder here follows the same
 * pattern: an exact getMethod call, then findMethod by name and count if that throws, then a
 * descriptor with parameter metadata, or the plain constructor if that throws.
 */
public MethodDescriptor activateMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	// An empty Class array asks getMethod for the overload that takes no parameters.
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("activate", parameters);
			} catch (Throwable e) {
				handleException(e);
				// getMethod throws when no public method has exactly these parameter types.
				// findMethod then matches on name and count only, and may return null.
				method = findMethod(getBeanClass(), "activate", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				// Retries without parameter metadata. If method is still null, this constructor
				// also throws, and the outer catch leaves descriptor null.
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		// Each builder ends here on any remaining failure, so callers get null instead of an
		// exception.
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes addPropertyChangeListener. Its single parameter gets the programmatic name arg1 and
 * the display name listener, which a tool can show instead of the raw name.
 */
public MethodDescriptor addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	// The ternary loads PropertyChangeListener on first use and stores it in the shared static
	// field, where the event set builder and the remove builder reuse it.
	Class parameters[] = {
		(propertyChangeListenerClass == null ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass),
	};
					method = getBeanClass().getMethod("addPropertyChangeListener", parameters);
			} catch (Throwable e) {
				handleException(e);
				// Matching by count alone accepts the first public one-argument
				// addPropertyChangeListener found, whatever its parameter type.
				method = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("listener");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument checkConnected method, with an empty parameter descriptor list
 * matching its zero parameters.
 */
public MethodDescriptor checkConnectedMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("checkConnected", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "checkConnected", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument closeMsgDisplay method in the shared lookup-then-fallback pattern.
 */
public MethodDescriptor closeMsgDisplayMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("closeMsgDisplay", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "closeMsgDisplay", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument closeQueueDisplay method in the same pattern as closeMsgDisplay.
 */
public MethodDescriptor closeQueueDisplayMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("closeQueueDisplay", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "closeQueueDisplay", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Builds the bound connected property from getConnected and setConnected(boolean). The other
 * read-write property builders share this shape: each accessor is looked up exactly, then by name
 * and count, and the pair goes to the three-argument PropertyDescriptor constructor, which checks
 * that the reader takes no argument and that the writer takes one of the matching type.
 */
public PropertyDescriptor connectedPropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("getConnected", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "getConnected", 0);
			}
				Method set = null;
				try {
	// boolean.class is the primitive type, so only a setConnected(boolean) matches exactly. An
	// overload taking Boolean could be reached only through the count-based fallback.
	Class parameters[] = {
			boolean.class,
	};
					set = getBeanClass().getMethod("setConnected", parameters);
			} catch (Throwable e) {
				handleException(e);
				set = findMethod(getBeanClass(), "setConnected", 1);
			}
				descriptor = new PropertyDescriptor("connected", get, set);
			} catch (Throwable e) {
				handleException(e);
				// This two-argument constructor finds accessors by naming convention: it
				// capitalizes connected to Connected, tries isConnected and then getConnected as
				// the reader, and uses setConnected as the writer.
				descriptor = new PropertyDescriptor("connected", getBeanClass());
			}
			// Declares the property bound, meaning changes to it are reported as
			// PropertyChangeEvents to listeners added through the propertyChange event set. If
			// both constructors failed, descriptor is null here and the outer catch returns null.
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument connectLocalQM method, listed among the exposed methods alongside
 * disconnectLocalQM.
 */
public MethodDescriptor connectLocalQMMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("connectLocalQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "connectLocalQM", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument disconnectLocalQM method in the shared pattern.
 */
public MethodDescriptor disconnectLocalQMMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("disconnectLocalQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "disconnectLocalQM", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the three-argument displayMsg. If loadClass cannot find MQeAdminMsg or AdminFrame
 * while the Class array is being built, its NoClassDefFoundError lands in the inner catch just
 * like a missing method, so the lookup by name with count 3 still runs.
 */
public MethodDescriptor displayMsg_comibmmqeMQeAdminMsg_int_examplesadministrationconsoleAdminFrameMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(adminMsgClass == null ? adminMsgClass = loadClass("com.ibm.mqe.MQeAdminMsg") : adminMsgClass),
		int.class,
		(adminFrameClass == null ? adminFrameClass = loadClass("examples.administration.console.AdminFrame") : adminFrameClass),
	};
					method = getBeanClass().getMethod("displayMsg", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "displayMsg", 3);
			}
			try {
    // The display names msg, action and redisplayFrame pair by position with the MQeAdminMsg, int
    // and AdminFrame slots of the Class array above.
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("msg");
    ParameterDescriptor pd1 = new ParameterDescriptor();
    pd1.setName("arg2");
    pd1.setDisplayName("action");
    ParameterDescriptor pd2 = new ParameterDescriptor();
    pd2.setName("arg3");
    pd2.setDisplayName("redisplayFrame");
	ParameterDescriptor pds[] = {
		pd0,
		pd1,
		pd2,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes displayQueue, which takes three String parameters followed by an AdminQueueBrowser.
 * The fallback by count 4 ignores those types.
 */
public MethodDescriptor displayQueue_javalangString_javalangString_javalangString_examplesadministrationconsoleAdminQueueBrowserMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
		(adminQueueBrowserClass == null ? adminQueueBrowserClass = loadClass("examples.administration.console.AdminQueueBrowser") : adminQueueBrowserClass),
	};
					method = getBeanClass().getMethod("displayQueue", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "displayQueue", 4);
			}
			try {
    // Positions one to four carry the display names qMgrName, qName, browserType and
    // redisplayFrame, so arg3 labels the third String parameter and arg4 the browser.
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("qMgrName");
    ParameterDescriptor pd1 = new ParameterDescriptor();
    pd1.setName("arg2");
    pd1.setDisplayName("qName");
    ParameterDescriptor pd2 = new ParameterDescriptor();
    pd2.setName("arg3");
    pd2.setDisplayName("browserType");
    ParameterDescriptor pd3 = new ParameterDescriptor();
    pd3.setName("arg4");
    pd3.setDisplayName("redisplayFrame");
	ParameterDescriptor pds[] = {
		pd0,
		pd1,
		pd2,
		pd3,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}


/**
 * Finds the first method with the specified name and parameter count.
 *
 * @param type class to reflect
 * @param methodName name of method to find
 * @param paramcount number of parameters
 *
 * @return the specified method or <code>null</code> if not found
 */

static public Method findMethod(Class type, String methodName,
		int paramcount) {
	Method methods[] = null;

	try {
		// getMethods returns public methods, inherited ones included, in no fixed order. If two
		// public overloads share the name and the count, either one may be returned.
		methods = type.getMethods();
		for (int i = 0; i < methods.length; i++) {
			// A paramcount of 0 matches only no-argument methods. Both tests must hold, so a
			// method with the right name but the wrong count is skipped.
			if ((methods[i].getParameterTypes().length == paramcount)
					&& (methods[i].getName().equals(methodName))) {
				return methods[i];
			}
		}
	} catch (Throwable e) {
		// A null type, or an error thrown while listing methods, gives null, the same result as
		// finding no match.
		return null;
	}
	return null;
}


/**
 * Describes the three-argument firePropertyChange on the bean class itself, exposing it as a
 * callable method next to the listener registration methods.
 */
public MethodDescriptor firePropertyChange_javalangString_javalangObject_javalangObjectMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	// stringClass and objectClass are loaded here if no earlier builder has already loaded them.
	// The third slot reuses the Object class that the second slot cached.
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
		(objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass),
		(objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass),
	};
					method = getBeanClass().getMethod("firePropertyChange", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "firePropertyChange", 3);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("propertyName");
    ParameterDescriptor pd1 = new ParameterDescriptor();
    pd1.setName("arg2");
    pd1.setDisplayName("oldValue");
    ParameterDescriptor pd2 = new ParameterDescriptor();
    pd2.setName("arg3");
    pd2.setDisplayName("newValue");
	ParameterDescriptor pds[] = {
		pd0,
		pd1,
		pd2,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}


/**
 * Loads AdminModel on the first call and keeps it in adminModelClass. A missing class raises
 * NoClassDefFoundError inside each builder's try, so each builder returns null.
 */
public static Class getBeanClass() {
	return adminModelClass == null ? adminModelClass = (loadClass("examples.administration.console.AdminModel")) : adminModelClass;
}



/**
 * Returns the same name that getBeanClass loads, without loading the class.
 */
public static String getBeanClassName() {
    return "examples.administration.console.AdminModel";
}


/**
 * Wraps only the bean class, so the descriptor carries the default name taken from AdminModel and
 * no customizer. An error while loading the class gives null.
 */
public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor descriptor = null;
	try {
		descriptor = new BeanDescriptor(getBeanClass());
	} catch (Throwable e) {
	}
	return descriptor;
}
/**
 * Describes getConnected as a plain method, separate from its role as the reader of the connected
 * property.
 */
public MethodDescriptor getConnectedMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("getConnected", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "getConnected", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}


/**
 * Exposes propertyChange as the bean's only event set. If that builder returns null, the array
 * holds a single null entry.
 */
public EventSetDescriptor[] getEventSetDescriptors() {
	try {
	EventSetDescriptor evtSet[] = {
		propertyChangeEventSetDescriptor(),
	};
	return evtSet;
	} catch (Throwable e) {
	handleException(e);
	return null;
}
}
/**
 * Describes getLogBrowser as a method. The logBrowser property builder looks up the same reader
 * again on its own.
 */
public MethodDescriptor getLogBrowserMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("getLogBrowser", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "getLogBrowser", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument getManageQM, also the reader of the manageQM property.
 */
public MethodDescriptor getManageQMMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("getManageQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "getManageQM", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument getManageViaQM, also the reader of the manageViaQM property.
 */
public MethodDescriptor getManageViaQMMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("getManageViaQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "getManageViaQM", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}


/**
 * Collects 36 method descriptors, including each property accessor. Every builder catches its own
 * failures, so one method that cannot be resolved leaves a null slot rather than making the whole
 * array null.
 */
public MethodDescriptor[] getMethodDescriptors() {
	try {
	MethodDescriptor meth[] = {
		activateMethodDescriptor(),
		addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor(),
		checkConnectedMethodDescriptor(),
		closeMsgDisplayMethodDescriptor(),
		closeQueueDisplayMethodDescriptor(),
		connectLocalQMMethodDescriptor(),
		disconnectLocalQMMethodDescriptor(),
		displayMsg_comibmmqeMQeAdminMsg_int_examplesadministrationconsoleAdminFrameMethodDescriptor(),
		displayQueue_javalangString_javalangString_javalangString_examplesadministrationconsoleAdminQueueBrowserMethodDescriptor(),
		firePropertyChange_javalangString_javalangObject_javalangObjectMethodDescriptor(),
		getConnectedMethodDescriptor(),
		getLogBrowserMethodDescriptor(),
		getManageQMMethodDescriptor(),
		getManageViaQMMethodDescriptor(),
		getModeMethodDescriptor(),
		getQMgrStartupIniFileMethodDescriptor(),
		getQMMethodDescriptor(),
		getReplyToQMethodDescriptor(),
		getReplyToQMMethodDescriptor(),
		getStatusMethodDescriptor(),
		isQMgrStartedMethodDescriptor(),
		isReplyRequiredMethodDescriptor(),
		logMsg_comibmmqeMQeAdminMsgMethodDescriptor(),
		removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor(),
		sendRequest_comibmmqeMQeAdminMsgMethodDescriptor(),
		setConnected_booleanMethodDescriptor(),
		setLogBrowser_examplesadministrationconsoleAdminLogBrowserMethodDescriptor(),
		setManageQM_javalangStringMethodDescriptor(),
		setManageViaQM_javalangStringMethodDescriptor(),
		setMode_booleanMethodDescriptor(),
		setQMgrStartupIniFile_javalangStringMethodDescriptor(),
		setReplyToQ_javalangStringMethodDescriptor(),
		setReplyToQM_javalangStringMethodDescriptor(),
		setStatus_javalangStringMethodDescriptor(),
		startLocalQMMethodDescriptor(),
		stopLocalQMMethodDescriptor(),
	};
	return meth;
	} catch (Throwable e) {
	handleException(e);
	return null;
}
}
/**
 * Describes the no-argument getMode, which the mode property also uses as its reader.
 */
public MethodDescriptor getModeMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("getMode", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "getMode", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}


/**
 * Returns 12 bound properties. QMgrStarted, QM and replyRequired are read-only; the other nine
 * have setters.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	PropertyDescriptor props[] = {
		connectedPropertyDescriptor(),
		logBrowserPropertyDescriptor(),
		manageQMPropertyDescriptor(),
		manageViaQMPropertyDescriptor(),
		modePropertyDescriptor(),
		QMgrStartedPropertyDescriptor(),
		QMgrStartupIniFilePropertyDescriptor(),
		QMPropertyDescriptor(),
		replyRequiredPropertyDescriptor(),
		replyToQMPropertyDescriptor(),
		replyToQPropertyDescriptor(),
		statusPropertyDescriptor(),
	};
	return props;
	} catch (Throwable e) {
	handleException(e);
	return null;
}
}
/**
 * Describes getQMgrStartupIniFile as a plain method, separate from the QMgrStartupIniFile
 * property.
 */
public MethodDescriptor getQMgrStartupIniFileMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("getQMgrStartupIniFile", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "getQMgrStartupIniFile", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument getQM, the only accessor of the read-only QM property.
 */
public MethodDescriptor getQMMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("getQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "getQM", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument getReplyToQ, the reader of the replyToQ property.
 */
public MethodDescriptor getReplyToQMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("getReplyToQ", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "getReplyToQ", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument getReplyToQM, the reader of the replyToQM property.
 */
public MethodDescriptor getReplyToQMMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("getReplyToQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "getReplyToQM", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument getStatus, the reader of the status property.
 */
public MethodDescriptor getStatusMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("getStatus", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "getStatus", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Each builder's catch blocks pass what they caught to this method. getBeanDescriptor,
 * getAdditionalBeanInfo and findMethod handle their failures without it.
 */
private void handleException(Throwable t) {
	// Exceptions are deliberately ignored; callers fall back to defaults.
}
/**
 * Describes isQMgrStarted, the is-prefixed reader behind the read-only QMgrStarted property.
 */
public MethodDescriptor isQMgrStartedMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("isQMgrStarted", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "isQMgrStarted", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes isReplyRequired, the reader behind the read-only replyRequired property.
 */
public MethodDescriptor isReplyRequiredMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("isReplyRequired", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "isReplyRequired", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * The logBrowser writer takes an AdminLogBrowser, whose class is cached in adminLogBrowserClass
 * and shared with the setLogBrowser method builder.
 */
public PropertyDescriptor logBrowserPropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("getLogBrowser", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "getLogBrowser", 0);
			}
				Method set = null;
				try {
	Class parameters[] = {
		(adminLogBrowserClass == null ? adminLogBrowserClass = loadClass("examples.administration.console.AdminLogBrowser") : adminLogBrowserClass),
	};
					set = getBeanClass().getMethod("setLogBrowser", parameters);
			} catch (Throwable e) {
				handleException(e);
				set = findMethod(getBeanClass(), "setLogBrowser", 1);
			}
				descriptor = new PropertyDescriptor("logBrowser", get, set);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("logBrowser", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes logMsg, which takes one MQeAdminMsg shown as msg, using the same cached class as
 * sendRequest.
 */
public MethodDescriptor logMsg_comibmmqeMQeAdminMsgMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(adminMsgClass == null ? adminMsgClass = loadClass("com.ibm.mqe.MQeAdminMsg") : adminMsgClass),
	};
					method = getBeanClass().getMethod("logMsg", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "logMsg", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("msg");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Read-write bound property manageQM, formed by getManageQM and setManageQM(String).
 */
public PropertyDescriptor manageQMPropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("getManageQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "getManageQM", 0);
			}
				Method set = null;
				try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					set = getBeanClass().getMethod("setManageQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				set = findMethod(getBeanClass(), "setManageQM", 1);
			}
				descriptor = new PropertyDescriptor("manageQM", get, set);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("manageQM", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Read-write bound property manageViaQM, formed by getManageViaQM and setManageViaQM(String).
 */
public PropertyDescriptor manageViaQMPropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("getManageViaQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "getManageViaQM", 0);
			}
				Method set = null;
				try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					set = getBeanClass().getMethod("setManageViaQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				set = findMethod(getBeanClass(), "setManageViaQM", 1);
			}
				descriptor = new PropertyDescriptor("manageViaQM", get, set);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("manageViaQM", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * setMode takes a primitive boolean, yet the reader found here is getMode. The two-argument
 * fallback tries isMode before getMode, so it would pick isMode if one existed.
 */
public PropertyDescriptor modePropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("getMode", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "getMode", 0);
			}
				Method set = null;
				try {
	Class parameters[] = {
			boolean.class,
	};
					set = getBeanClass().getMethod("setMode", parameters);
			} catch (Throwable e) {
				handleException(e);
				set = findMethod(getBeanClass(), "setMode", 1);
			}
				descriptor = new PropertyDescriptor("mode", get, set);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("mode", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Builds the propertyChange event set. The listener type is PropertyChangeListener, its one
 * listener method comes from the builder below, and registration goes through the bean's
 * addPropertyChangeListener and removePropertyChangeListener.
 */
public EventSetDescriptor propertyChangeEventSetDescriptor() {
	EventSetDescriptor eventset = null;
	try {
			try {
	MethodDescriptor methodDescriptors[] = {
		propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor(),
	};
			Method add = null;
			try {
	Class parameters[] = {
		(propertyChangeListenerClass == null ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass),
	};
					add = getBeanClass().getMethod("addPropertyChangeListener", parameters);
			} catch (Throwable e) {
				handleException(e);
				add = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
			}

			Method remove = null;
			try {
	Class parameters[] = {
		(propertyChangeListenerClass == null ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass),
	};
					remove = getBeanClass().getMethod("removePropertyChangeListener", parameters);
			} catch (Throwable e) {
				handleException(e);
				remove = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
			}

				// The five-argument constructor takes the resolved add and remove methods
				// directly. If it throws, the catch rebuilds the event set from method names
				// alone.
				eventset =  new EventSetDescriptor("propertyChange",
				(propertyChangeListenerClass == null ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass),
				methodDescriptors, add, remove);
			} catch (Throwable e) {
				handleException(e);
	String listenerMethodNames[] = {
		"propertyChange",
	};
				// This form looks up addPropertyChangeListener and removePropertyChangeListener on
				// AdminModel, and propertyChange on the listener interface, by name.
				eventset = new EventSetDescriptor(getBeanClass(), "propertyChange", 
				(propertyChangeListenerClass == null ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass),
				listenerMethodNames, "addPropertyChangeListener", "removePropertyChangeListener");
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return eventset;
}
/**
 * Unlike the other builders, this one resolves its method on the PropertyChangeListener interface
 * rather than on the bean class, because an event set's listener methods belong to the listener
 * type.
 */
public MethodDescriptor propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(propertyChangeEventClass == null ? propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent") : propertyChangeEventClass),
	};
					method = (propertyChangeListenerClass == null ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass).getMethod("propertyChange", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod((propertyChangeListenerClass == null ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass), "propertyChange", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    // The event parameter is labelled evt, and its exact type is the cached PropertyChangeEvent
    // class.
    pd0.setDisplayName("evt");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Read-only, because the writer is null. The name stays QMgrStarted because
 * Introspector.decapitalize leaves a name alone when its first two letters are capitals: Q and M
 * are both upper case, so isQMgrStarted maps to QMgrStarted rather than qMgrStarted.
 */
public PropertyDescriptor QMgrStartedPropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("isQMgrStarted", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "isQMgrStarted", 0);
			}
				descriptor = new PropertyDescriptor("QMgrStarted", get, null);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("QMgrStarted", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Read-write bound property QMgrStartupIniFile, whose name keeps its leading capitals by the same
 * decapitalize rule as QMgrStarted.
 */
public PropertyDescriptor QMgrStartupIniFilePropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("getQMgrStartupIniFile", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "getQMgrStartupIniFile", 0);
			}
				Method set = null;
				try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					set = getBeanClass().getMethod("setQMgrStartupIniFile", parameters);
			} catch (Throwable e) {
				handleException(e);
				set = findMethod(getBeanClass(), "setQMgrStartupIniFile", 1);
			}
				descriptor = new PropertyDescriptor("QMgrStartupIniFile", get, set);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("QMgrStartupIniFile", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Read-only, backed by getQM alone. Both letters of QM are capitals, so decapitalize leaves the
 * name unchanged.
 */
public PropertyDescriptor QMPropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("getQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "getQM", 0);
			}
				descriptor = new PropertyDescriptor("QM", get, null);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("QM", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes removePropertyChangeListener with its single parameter labelled listener, matching the
 * add builder.
 */
public MethodDescriptor removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(propertyChangeListenerClass == null ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass),
	};
					method = getBeanClass().getMethod("removePropertyChangeListener", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("listener");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Read-only, read through isReplyRequired. Decapitalizing ReplyRequired gives replyRequired,
 * because only the first letter is a capital.
 */
public PropertyDescriptor replyRequiredPropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("isReplyRequired", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "isReplyRequired", 0);
			}
				descriptor = new PropertyDescriptor("replyRequired", get, null);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("replyRequired", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Read-write bound property replyToQM, formed by getReplyToQM and setReplyToQM(String).
 */
public PropertyDescriptor replyToQMPropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("getReplyToQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "getReplyToQM", 0);
			}
				Method set = null;
				try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					set = getBeanClass().getMethod("setReplyToQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				set = findMethod(getBeanClass(), "setReplyToQM", 1);
			}
				descriptor = new PropertyDescriptor("replyToQM", get, set);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("replyToQM", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Read-write bound property replyToQ, formed by getReplyToQ and setReplyToQ(String).
 */
public PropertyDescriptor replyToQPropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("getReplyToQ", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "getReplyToQ", 0);
			}
				Method set = null;
				try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					set = getBeanClass().getMethod("setReplyToQ", parameters);
			} catch (Throwable e) {
				handleException(e);
				set = findMethod(getBeanClass(), "setReplyToQ", 1);
			}
				descriptor = new PropertyDescriptor("replyToQ", get, set);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("replyToQ", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes sendRequest, whose single MQeAdminMsg parameter is shown as requestMsg. The class
 * comes from the adminMsgClass cache shared with displayMsg and logMsg.
 */
public MethodDescriptor sendRequest_comibmmqeMQeAdminMsgMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(adminMsgClass == null ? adminMsgClass = loadClass("com.ibm.mqe.MQeAdminMsg") : adminMsgClass),
	};
					method = getBeanClass().getMethod("sendRequest", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "sendRequest", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("requestMsg");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes setConnected(boolean) as a method, its parameter shown as connected. The connected
 * property builder resolves the same writer separately.
 */
public MethodDescriptor setConnected_booleanMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
			boolean.class,
	};
					method = getBeanClass().getMethod("setConnected", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "setConnected", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("connected");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes setLogBrowser with its AdminLogBrowser parameter, shown under the shorter display name
 * log.
 */
public MethodDescriptor setLogBrowser_examplesadministrationconsoleAdminLogBrowserMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(adminLogBrowserClass == null ? adminLogBrowserClass = loadClass("examples.administration.console.AdminLogBrowser") : adminLogBrowserClass),
	};
					method = getBeanClass().getMethod("setLogBrowser", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "setLogBrowser", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("log");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes setManageQM(String), its parameter labelled manageQM.
 */
public MethodDescriptor setManageQM_javalangStringMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					method = getBeanClass().getMethod("setManageQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "setManageQM", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("manageQM");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes setManageViaQM(String), its parameter labelled manageViaQM.
 */
public MethodDescriptor setManageViaQM_javalangStringMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					method = getBeanClass().getMethod("setManageViaQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "setManageViaQM", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("manageViaQM");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes setMode(boolean), its parameter labelled mode.
 */
public MethodDescriptor setMode_booleanMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
			boolean.class,
	};
					method = getBeanClass().getMethod("setMode", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "setMode", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("mode");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes setQMgrStartupIniFile(String). The parameter's display name starts with a lower-case
 * q, unlike the property name QMgrStartupIniFile.
 */
public MethodDescriptor setQMgrStartupIniFile_javalangStringMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					method = getBeanClass().getMethod("setQMgrStartupIniFile", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "setQMgrStartupIniFile", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("qMgrStartupIniFile");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes setReplyToQ(String), its parameter labelled replyToQ.
 */
public MethodDescriptor setReplyToQ_javalangStringMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					method = getBeanClass().getMethod("setReplyToQ", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "setReplyToQ", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("replyToQ");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes setReplyToQM(String), its parameter labelled replyToQM.
 */
public MethodDescriptor setReplyToQM_javalangStringMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					method = getBeanClass().getMethod("setReplyToQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "setReplyToQM", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("replyToQM");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes setStatus(String), its parameter labelled status.
 */
public MethodDescriptor setStatus_javalangStringMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					method = getBeanClass().getMethod("setStatus", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "setStatus", 1);
			}
			try {
    ParameterDescriptor pd0 = new ParameterDescriptor();
    pd0.setName("arg1");
    pd0.setDisplayName("status");
	ParameterDescriptor pds[] = {
		pd0,
	};
				descriptor = new MethodDescriptor(method,
					pds);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument startLocalQM method, paired in the method list with stopLocalQM.
 */
public MethodDescriptor startLocalQMMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("startLocalQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "startLocalQM", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Read-write bound property status, formed by getStatus and setStatus(String). It is the last
 * entry in the property array.
 */
public PropertyDescriptor statusPropertyDescriptor() {
	PropertyDescriptor descriptor = null;
	try {
			try {
				Method get = null;
				try {
	Class parameters[] = {
	};
					get = getBeanClass().getMethod("getStatus", parameters);
			} catch (Throwable e) {
				handleException(e);
				get = findMethod(getBeanClass(), "getStatus", 0);
			}
				Method set = null;
				try {
	Class parameters[] = {
		(stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
	};
					set = getBeanClass().getMethod("setStatus", parameters);
			} catch (Throwable e) {
				handleException(e);
				set = findMethod(getBeanClass(), "setStatus", 1);
			}
				descriptor = new PropertyDescriptor("status", get, set);
			} catch (Throwable e) {
				handleException(e);
				descriptor = new PropertyDescriptor("status", getBeanClass());
			}
			descriptor.setBound(true);
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}
/**
 * Describes the no-argument stopLocalQM method, the last entry in the method array.
 */
public MethodDescriptor stopLocalQMMethodDescriptor() {
	MethodDescriptor descriptor = null;
	try {
			Method method = null;
			try {
	Class parameters[] = {
	};
					method = getBeanClass().getMethod("stopLocalQM", parameters);
			} catch (Throwable e) {
				handleException(e);
				method = findMethod(getBeanClass(), "stopLocalQM", 0);
			}
			try {
	ParameterDescriptor parameterDescriptors[] = {
	};
				descriptor = new MethodDescriptor(method,
					parameterDescriptors);

			} catch (Throwable e) {
				handleException(e);
				descriptor = new MethodDescriptor(method);
			}
	} catch (Throwable e) {
		handleException(e);
	}
	return descriptor;
}

/**
 * Resolves a class by name with Class.forName, which uses this class's own loader and initializes
 * the class. A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so the lazy
 * ternaries can call this inside array initializers without declaring checked exceptions, and the
 * builders' catch Throwable blocks still trap it.
 */
static Class loadClass (String s) {
	try {
		return Class.forName(s);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
