/*
 * Loads a texture atlas from a text description: page images plus named regions, each with a
 * position, size, offset and optional index. p_LoadTex turns the image path into a .txt path,
 * reads that text and hands it to p_ProcessAtlas. p_ProcessAtlas loads page images into m_texture,
 * builds regions in m_subimage and registers each one by name in m_tmap. p_GetSubTexture finds a
 * region by name, and p_Grab cuts that region out of its page image, so both depend on an earlier
 * successful p_ProcessAtlas call.
 */
package com.telveza.lavamonkey;

class c_CTextureAtlas extends Object{
	/**
	 * Page images, indexed by the m_page value stored on each region.
	 */
	c_Image[] m_texture=new c_Image[0];
	/**
	 * Starts as the count of rows holding "xy:" and ends as the slot index of the last region
	 * parsed.
	 */
	int m_total=0;
	c_CSubTextureAtlas[] m_subimage=new c_CSubTextureAtlas[0];
	/**
	 * Maps a region name, with a "_index" suffix for indexed regions, to its region.
	 */
	c_StringMap2 m_tmap=(new c_StringMap2()).m_StringMap_new();
	public final c_CTextureAtlas m_CTextureAtlas_new(){
		return this;
	}
	public final int p_ProcessAtlas(String t_str){
		if(t_str.length()==0){
			return 0;
		}
		this.m_texture=new c_Image[1];
		String[] t_all=bb_std_lang.split(t_str,"\n");
		int t_textureCount=0;
		// The first row of the text is the path of page 0.
		this.m_texture[t_textureCount]=bb_graphics.g_LoadImage(t_all[0].trim(),1,c_Image.m_DefaultFlags);
		bb_std_lang.debugLog("Loading new texture "+t_all[0].trim()+" here, index "+String.valueOf(t_textureCount));
		if(bb_std_lang.length(this.m_texture)==0){
			return 0;
		}
		int t_i=0;
		// First pass: one "xy:" row per region sizes m_subimage, which gets one spare slot.
		do{
			if(t_i>bb_std_lang.length(t_all)-1){
				break;
			}
			if(t_all[t_i].indexOf("xy:",0)!=-1){
				this.m_total+=1;
			}
			t_i+=1;
		}while(true);
		this.m_subimage=new c_CSubTextureAtlas[this.m_total+1];
		int t_si=0;
		boolean t_nextimage=false;
		boolean t_nextfile=false;
		// Region parsing starts at row 4, so rows 0 to 3 are not read by this loop.
		t_i=4;
		do{
			if(t_i>bb_std_lang.length(t_all)-1){
				break;
			}
			String t_row=t_all[t_i].trim();
			// A row with a colon sets a property of the current region from the text after the
			// last colon, for example "xy: 10, 20" gives m_x=10 and m_y=20, and "index: 2" gives
			// m_index=2.
			if(t_row.indexOf(":",0)!=-1){
				String t_xy[];
				if(t_row.indexOf("xy",0)!=-1){
					t_xy=bb_std_lang.split(bb_std_lang.slice(t_row,t_row.lastIndexOf(":")+1),",");
					this.m_subimage[t_si].m_x=Integer.parseInt(t_xy[0].trim());
					this.m_subimage[t_si].m_y=Integer.parseInt(t_xy[1].trim());
				}else{
					if(t_row.indexOf("size",0)!=-1){
						t_xy=bb_std_lang.split(bb_std_lang.slice(t_row,t_row.lastIndexOf(":")+1),",");
						this.m_subimage[t_si].m_w=Integer.parseInt(t_xy[0].trim());
						this.m_subimage[t_si].m_h=Integer.parseInt(t_xy[1].trim());
					}else{
						if(t_row.indexOf("offset",0)!=-1){
							t_xy=bb_std_lang.split(bb_std_lang.slice(t_row,t_row.lastIndexOf(":")+1),",");
							this.m_subimage[t_si].m_offsetx=Integer.parseInt(t_xy[0].trim());
							this.m_subimage[t_si].m_offsety=Integer.parseInt(t_xy[1].trim());
						}else{
							if(t_row.indexOf("index",0)!=-1){
								String t_ind=bb_std_lang.slice(t_row,t_row.lastIndexOf(":")+1);
								this.m_subimage[t_si].m_index=Integer.parseInt(t_ind.trim());
							}
						}
					}
				}
			}else{
				// An empty row means the next row containing a dot is a new page image, which
				// grows m_texture by one.
				if(t_row.compareTo("")==0){
					t_nextfile=true;
				}else{
					if(t_nextfile){
						if(t_row.indexOf(".",0)!=-1){
							t_textureCount+=1;
							bb_std_lang.debugLog("Loading new texture "+t_row+" here, index "+String.valueOf(t_textureCount));
							this.m_texture=(c_Image[])bb_std_lang.resize(this.m_texture,bb_std_lang.length(this.m_texture)+1,c_Image.class);
							this.m_texture[t_textureCount]=bb_graphics.g_LoadImage(t_row,1,c_Image.m_DefaultFlags);
							t_nextfile=false;
						}
					}else{
						// Any other row names a new region, so the previous region is stored first
						// under its name, for example "coin" with index 2 is stored as "coin_2".
						if(t_nextimage){
							if(this.m_subimage[t_si].m_index>-1){
								this.m_subimage[t_si].m_file=this.m_subimage[t_si].m_file+"_"+String.valueOf(this.m_subimage[t_si].m_index);
							}
							this.m_tmap.p_Set3(this.m_subimage[t_si].m_file,this.m_subimage[t_si]);
							bb_std_lang.debugLog("Added "+this.m_subimage[t_si].m_file+"\n");
							t_si+=1;
						}
						this.m_subimage[t_si]=(new c_CSubTextureAtlas()).m_CSubTextureAtlas_new();
						this.m_subimage[t_si].m_file=t_row;
						// The region belongs to the page most recently loaded.
						this.m_subimage[t_si].m_page=t_textureCount;
						t_nextimage=true;
					}
				}
			}
			t_i+=1;
		}while(true);
		// The last region has no following name row, so it is stored here in the same way.
		if(t_si>0 || this.m_total<=1){
			if(this.m_subimage[t_si].m_index>-1){
				this.m_subimage[t_si].m_file=this.m_subimage[t_si].m_file+"_"+String.valueOf(this.m_subimage[t_si].m_index);
			}
			bb_std_lang.debugLog(this.m_subimage[t_si].m_file);
			this.m_tmap.p_Set3(this.m_subimage[t_si].m_file,this.m_subimage[t_si]);
		}
		this.m_total=t_si;
		return 1;
	}
	public final int p_LoadTex(String t_fn){
		if(t_fn.length()==0){
			return 0;
		}
		// For example "sprites.png" becomes "sprites.txt".
		String t_txtfile=bb_std_lang.slice(t_fn,0,t_fn.lastIndexOf("."))+".txt";
		String t_str=bb_app.g_LoadString(t_txtfile);
		return p_ProcessAtlas(t_str);
	}
	/**
	 * For ("coin.png", 2), tries "coin_2" first and then "coin". It prints a message and returns
	 * null when neither name is found; an index of 0 or less skips the suffixed lookup.
	 */
	public final c_CSubTextureAtlas p_GetSubTexture(String t_fn,int t_index){
		if(t_fn.indexOf(".",0)!=-1){
			t_fn=bb_std_lang.slice(t_fn,0,t_fn.lastIndexOf("."));
		}
		String t_noindexfn=t_fn.trim();
		if(t_index>0){
			t_fn=t_fn+"_"+String.valueOf(t_index);
		}
		c_CSubTextureAtlas t_subimage=this.m_tmap.p_Get2(t_fn);
		if(t_subimage==null){
			t_subimage=this.m_tmap.p_Get2(t_noindexfn);
			if(t_subimage==null){
				bb_std_lang.print("**atlas not found:"+t_fn);
			}
		}
		return t_subimage;
	}
	/**
	 * Returns null for an unknown region; otherwise it grabs the region's rectangle from its page
	 * as one frame with the given flags.
	 */
	public final c_Image p_Grab(String t_fn,int t_index,int t_flags){
		c_CSubTextureAtlas t_subimage=p_GetSubTexture(t_fn,t_index);
		if(t_subimage==null){
			return null;
		}
		return this.m_texture[t_subimage.m_page].p_GrabImage(t_subimage.m_x,t_subimage.m_y,t_subimage.m_w,t_subimage.m_h,1,t_flags);
	}
}
