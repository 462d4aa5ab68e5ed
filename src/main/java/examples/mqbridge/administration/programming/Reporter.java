package examples.mqbridge.administration.programming;

/**
 * The "placeholder" object that the Administration helper objects use to
 * emit status and messages to the user: here, the program's console.
 */
public class Reporter {

   /** redeclare version in each class */
   public static short version[] = { 2,0,0,6 };

   /** progress detail, such as each step of an admin request */
   public void debug(String text) {
      // Every level goes to standard output, so errors are not separated from progress.
      System.out.println(text);
   }

   /** progress the user asked for */
   public void comment(String text) {
      System.out.println(text);
   }

   /** a failure */
   public void error(String text) {
      System.out.println(text);
   }

   /** a failure caught as an exception */
   public void error(Exception e) {
      // An exception is printed as ".." followed by its toString.
      System.out.println(".."+e);
   }
}
