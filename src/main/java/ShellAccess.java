public class ShellAccess {
    
    Process p;
    
    ShellAccess() 
    {
        
    }
    
    public String run(String[] command) 
    {
        try 
        {
            p = Runtime.getRuntime().exec(command);
            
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
