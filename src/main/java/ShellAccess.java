/**
 * Runs an external command and collects its text output. run writes each input string plus a
 * newline to the process's standard input, then closes it. It reads all of standard output, then
 * all of standard error, into one newline-joined string, waits for the process and returns that
 * string. Any exception is printed and null is returned. The process is kept in p, so destroy()
 * acts on the one from the most recent run.
 */
public class ShellAccess {
    
    Process p;
    
    ShellAccess() 
    {
        
    }
    
    public String run(String[] command, String... input) 
    {
        try 
        {
            p = Runtime.getRuntime().exec(command);
            
            for (int i = 0; i < input.length; i++) 
            {
                p.getOutputStream().write((input[i] + "\n").getBytes());
            }
            p.getOutputStream().close();
            
            java.io.BufferedReader in =
                new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
            java.io.BufferedReader in2 =
                new java.io.BufferedReader(new java.io.InputStreamReader(p.getErrorStream()));
            
            String msg = "";
            String emsg = "";
            String output = "";
            while ((msg = in.readLine()) != null) 
            {
                output += msg + "\n";
            }
            
            while ((emsg = in2.readLine()) != null) 
            {
                output += emsg + "\n";
            }
            
            in.close();
            in2.close();
            p.waitFor();
            return output;
            
        }
        
        catch(Exception e) 
        {
            System.out.println(e.toString());
        }
        
        return null; 
    }

    public void destroy() 
    {
        p.destroy();
    }
}
