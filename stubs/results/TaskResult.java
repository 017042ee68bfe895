/* Stand-in for an SDK's task result under a generic name (its library is not known or served): the value
   that the success case of the merged app.tasks3.WpsFontListener checks and hands on. */
package results;

public class TaskResult {
}
