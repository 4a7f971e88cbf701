/*
 * Builds the pager's six list fragments, one per position, each created new with a one-based page
 * number stored under "current_page".
 */
package mx.jalnenia.claveslada.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {  
    /**
     * Must match the cases in getItem, which cover positions 0 to 5 only.
     */
    final int PAGE_COUNT = 6;
        
    public MyFragmentPagerAdapter(FragmentManager fm) {  
        super(fm);  
    }  
  
   @Override  
   public Fragment getItem(int page) {  
  
	   Bundle args = new Bundle();
	   
	   // This order fixes the page indexes that click handlers jump to: PaisFragment moves to 2,
	   // which is EstadoRegionFragment, and MunicipioFragment moves to 5, which is LadaFragment.
	   switch(page){
		   case 0:
			   ContinenteFragment fra1 = new ContinenteFragment();		        
		       // The stored number is one-based, so position 0 gives current_page 1 and position 5
		       // gives 6.
		       args.putInt("current_page", page + 1);
		       fra1.setArguments(args);
		       return fra1; 
		   case 1:
			   PaisFragment fra2 = new PaisFragment();		        
		       args.putInt("current_page", page + 1);
		       fra2.setArguments(args);
		       return fra2;
		   case 2:
			   EstadoRegionFragment fra3 = new EstadoRegionFragment();		        
		       args.putInt("current_page", page + 1);
		       fra3.setArguments(args);
		       return fra3; 
		   case 3:
			   LocalidadFragment fra4 = new LocalidadFragment();		        
		       args.putInt("current_page", page + 1);
		       fra4.setArguments(args);
		       return fra4;
		   case 4:
			   MunicipioFragment fra5 = new MunicipioFragment();		        
		       args.putInt("current_page", page + 1);
		       fra5.setArguments(args);
		       return fra5;
		   case 5:
			   LadaFragment fra6 = new LadaFragment();		        
		       args.putInt("current_page", page + 1);
		       fra6.setArguments(args);
		       return fra6;
	   }    	
	   // Reached only for a position outside 0 to 5.
	   return null;  
	}  
      
	@Override  
	public int getCount() {  
		return PAGE_COUNT;
	}  
}
