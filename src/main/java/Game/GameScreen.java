package Game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.TextDrawer;

/**
 * The Class GameScreen.
 */
public abstract class GameScreen extends BaseCanvas implements Runnable {

  /** The current screen. */
  public Scene currentScreen;
  
  /** Whether the loop is active. */
  public boolean active;
  
  /** The state; the bits above 10 select the state. */
  public int stateCode;
  
  /** Whether the screen is shown. */
  public boolean visible=true;// Se a tela esta sendo mostrada
  
  /** Whether the loop is stopped. */
  private boolean stopped=false;
  
  /** The loop thread. */
  private Thread loopThread;// Thread do jogo, utilizado para rodar o método run()
  
  /** The frame count. */
  private int frameCount = 0;// contador de quadros

  /**
   * Reset to 0 by openMenu; nothing here advances it.
   */
  public int stateTimer;

  /**
   * Index 0 is the left label and 1 the right; previousSoftKeys holds the pair from before the
   * last setSoftKeys.
   */
  private String[] softKeys = new String[2], previousSoftKeys = new String[2];

  /**
   * Loaded by paint once any label is set, and dropped when both labels are null.
   */
  private Image softKeyImage;
	
  /**
	 * Instantiates a new game screen.
	 */
	public GameScreen()
  {
		// 1024 is 1 << 10: state 1 with zero low bits, so the first frame calls initState.
		// SoundManager.init must come before the thread starts, since every frame calls
		// SoundManager.getInstance(). If init throws, the exception is swallowed and the thread is
		// never started.
		try {
		       stateCode = 1024;

		       SoundManager.init();
           loopThread = new Thread(this);
           loopThread.start();
		     }
		     catch (Exception e)
		     { 

		     }
	}
	
	/**
	 * Called once in state 1.
	 */
	public abstract void initState();
	
	/**
	 * Called every frame in state 2.
	 * 
	 * @return true to go to state 4
	 */
	public abstract boolean updateIntro();
  
  /**
   * Paints state 2.
   * 
   * @param g the g
   */
  public abstract void paintIntro(Graphics g);
  
  /**
   * Called every frame in state 4.
   */
  public abstract void updatePlay();
  
  
  /**
   * Paints state 4.
   * 
   * @param g the g
   */
  public abstract void paintPlay(Graphics g);
  
  /**
   * Called when leaving state 4 for state 5.
   */
  public abstract void leavePlay();
  
  /**
   * Called every frame in state 5.
   * 
   * @return true to go back to state 4
   */
  public abstract boolean updateMenu();

  /**
   * Paints state 5.
   * 
   * @param g the g
   */
  public abstract void paintMenu(Graphics g);
  
  
  /**
   * Called when a pause interrupts state 4.
   */
  public abstract void interruptPlay();
  
  /**
   * Paints state 3.
   * 
   * @param g the g
   */
  public abstract void paintResume(Graphics g);
  
	
	/**
	 * Called when the canvas is shown.
	 */
	public abstract void onShow();
	
	/**
	 * Fill View.
	 * 
	 * @param g          graphics
	 * @param color      backgound Cor do fundo
	 */
	public static void fillPlayArea(Graphics g,int color) {
		// The play area is rows 40..279 of a 240x320 screen; the clip is left set for the caller.
		g.setClip(0,40,240,240);		
		g.setColor(color);
		g.fillRect(0,40,240,240); 
	}

  /**
   * Fill the whole screen.
   * 
   * @param g the g
   * @param color the color
   */
  private static void fillScreen(Graphics g,int color) {
    g.setClip(0,0,240,320);
    g.setColor(color);
    g.fillRect(0,0,240,320); 
  }
  
	/**
	 * Thread draw.
	 * 
	 * @param g the g
	 */
	public void paint(Graphics g) {
	  if(!visible)
      return;
	  
	  // The whole screen is cleared every frame, so each state painter only draws its own content.
	  fillScreen(g, 0x000000);
	  
	  // The high bits pick the painter; the low 10 bits (stateCode & 0x3ff) are ignored here.
	  int state = this.stateCode >> 10;
		switch (state) {
			case 1: {
				fillScreen(g, ResourceLoader.backgroundColor);
				break;
			}
			case 2: {
				paintIntro(g);
				break;
			}
			case 3: {
				if(visible)
				  paintResume(g);
				break;
			}
      case 4: {
        paintPlay(g);
        break;
      } 
      case 5: {
        paintMenu(g);
        break;
      }
		}
		// The clip is reset because the state painter may have narrowed it.
		g.setClip(0,0,240, 320);
		g.setColor(0xFFFFFF);
    g.setFont(ResourceLoader.font);
    
    // Si no hay ninguna canilla
    if (softKeys[0] == null && softKeys[1] == null) {
      softKeyImage = null;
    } else {  // Hay una canilla

      // Verificar si la imagen de las canillas existe
      if (softKeyImage == null) {
        // The image is loaded on this frame and drawn from the next, so newly set labels appear
        // one frame late.
        softKeyImage = ResourceLoader.loadImage("/ep.png");
      } else {
        // Si hay una canilla de la izquierda
        if (softKeys[0] != null) {
          // Only image regions are drawn, never the label text: the left uses image rows 0..11, 36
          // wide; the right uses rows 12..23, 42 wide, ending at x 240.
          TextDrawer.drawRegion(g, 0, 308, softKeyImage, 0, 0, 36, 12, 0);
        }
        // Si hay una canilla de la derecha
        if (softKeys[1] != null) {
          TextDrawer.drawRegion(g, 198, 308, softKeyImage, 0, 12, 42, 12, 0);
        }
      }
    }
	}
	
	/**
	 * Changes state 4 to state 5, keeping the low bits.
	 */
	public final void openMenu() {
    // Only valid from play; in any other state the code and timer are left untouched.
    if (stateCode>>10 !=4) return;
	    
    // leavePlay runs while stateCode still reads state 4.
    leavePlay();

    stateTimer = 0;
    // 5120 is 5 << 10; for example 4096 + 7 becomes 5120 + 7.
    stateCode = 5120 + (stateCode & 0x3ff);
    
	}

	/**
	 * Sets the soft key labels, keeping the previous ones.
	 * 
	 * @param left the left label
	 * @param right the right label
	 */
	public final void setSoftKeys(String left, String right) {
		// The current pair is saved first, so restoreSoftKeys undoes only the last call.
		previousSoftKeys[0] = softKeys[0];
		previousSoftKeys[1] = softKeys[1];
		softKeys[0] = left;
		softKeys[1] = right;
	}

	/**
	 * Restores the previous soft key labels.
	 */
	public final void restoreSoftKeys() {
		// This goes through setSoftKeys, so the current pair becomes the previous one; restoring
		// twice returns to the labels shown before the first restore.
		setSoftKeys(previousSoftKeys[0], previousSoftKeys[1]);
	}
	
	public void keyPressed(int key) {
		// Each key sets one bit of KeyState.pressed until keyReleased clears it, so several keys
		// can be held at once. Unlisted codes are ignored.
		if (key == KEY_NUM0) {
			KeyState.pressed  |= 0x1;
			return;
		}
		if (key == KEY_NUM1) {
			KeyState.pressed  |= 0x2;
			return;
		}
		if (key == KEY_NUM2) {
			KeyState.pressed  |= 0x4;
			return;
		}
		if (key == KEY_NUM3) {
			KeyState.pressed  |= 0x8;
			return;
		}
		if (key == KEY_NUM4) {
			KeyState.pressed  |= 0x10;
			return;
		}
		if (key == KEY_NUM5) {
			KeyState.pressed  |= 0x20;
			return;
		}
		if (key == KEY_NUM6) {
			KeyState.pressed  |= 0x40;
			return;
		}
		if (key == KEY_NUM7) {
			KeyState.pressed  |= 0x80;
			return;
		}
		if (key == KEY_NUM8) {
			KeyState.pressed  |= 0x100;
			return;
		}
		if (key == KEY_NUM9) {
			KeyState.pressed  |= 0x200;
			return;
		}
		if (key == KEY_STAR) {
			KeyState.pressed  |= 0x400;
			return;
		}
		if (key == KEY_POUND) {
			KeyState.pressed  |= 0x800;
			return;
		} 

		// The negative codes are device key codes outside the keypad; each bit must match the one
		// cleared in keyReleased.
		if (key == -1) {
			KeyState.pressed  |= 0x1000;
      return;
		}

		if (key == -2) {
			KeyState.pressed  |= 0x8000;
      return;
		}

		if (key == -3) {
			KeyState.pressed  |= 0x2000;
      return;
		}

		if (key == -4) {
			KeyState.pressed  |= 0x4000;
      return;
		}
		
		if (key == -6) {
      KeyState.pressed  |= 0x20000;
      return;
		}

    if (key == -7) {
      KeyState.pressed  |= 0x40000;
      return;
    }

    if (key == -5) {
      KeyState.pressed  |= 0x10000;
      return;
    }
	}

	public void keyReleased(int key) {
	  // This mirrors keyPressed bit for bit; a changed mask must change in both methods.
	  if (key == KEY_NUM0) {
      KeyState.pressed  &= ~0x1;
      return;
    }
    if (key == KEY_NUM1) {
      KeyState.pressed  &= ~0x2;
      return;
    }
    if (key == KEY_NUM2) {
      KeyState.pressed  &= ~0x4;
      return;
    }
    if (key == KEY_NUM3) {
      KeyState.pressed  &= ~0x8;
      return;
    }
    if (key == KEY_NUM4) {
      KeyState.pressed  &= ~0x10;
      return;
    }
    if (key == KEY_NUM5) {
      KeyState.pressed  &= ~0x20;
      return;
    }
    if (key == KEY_NUM6) {
      KeyState.pressed  &= ~0x40;
      return;
    }
    if (key == KEY_NUM7) {
      KeyState.pressed  &= ~0x80;
      return;
    }
    if (key == KEY_NUM8) {
      KeyState.pressed  &= ~0x100;
      return;
    }
    if (key == KEY_NUM9) {
      KeyState.pressed  &= ~0x200;
      return;
    }
    if (key == KEY_STAR) {
      KeyState.pressed  &= ~0x400;
      return;
    }
    if (key == KEY_POUND) {
      KeyState.pressed  &= ~0x800;
      return;
    } 

    if (key == -1) {
      KeyState.pressed  &= ~0x1000;
      return;
    }
    
    
    if (key == -2) {
      KeyState.pressed  &= ~0x8000;
      return;
    }

    if (key == -3) {
      KeyState.pressed  &= ~0x2000;
      return;
    }

    if (key == -4) {
      KeyState.pressed  &= ~0x4000;
      return;
    }
    if (key == -6) {
      KeyState.pressed  &= ~0x20000;
      return;
    }
    if (key == -7) {
      KeyState.pressed  &= ~0x40000;
      return;
    }
    if (key == -5) {
      KeyState.pressed  &= ~0x10000;
      return;
    }
	}
	
	public void run() { // ======== Inicio do loop principal =======
		long sleepTime=0x00L; // Variável para garantir o tempo de execução da Thread

		while (!stopped) {
			// Any exception ends only the current pass; the loop keeps running.
			try {
				sleepTime=System.currentTimeMillis(); // Arbitra o tempo inicial para o método run()
				if(active) {
					// A pause set by hideNotify replaces the normal frame, with no update or
					// repaint on this pass.
					if (GMidlet.paused) {
					  if(stateCode >> 10 == 4) {
					    // Only play is interrupted. State 3 keeps the low bits and is held while
					    // hidden, since states only advance when visible.
					    interruptPlay();

					    stateCode = 3072 + (stateCode & 0x3ff);
					  }

					  // The flag is cleared here so each pause is handled once.
					  GMidlet.paused=false;
					  SoundManager.getInstance().stopBgm();
	        } else {

					// This is called even while hidden.
					KeyState.update();

					if (visible) {
					  
					  switch (stateCode >> 10) {
					    case 1 :{
					      initState();
					      // The low bits are dropped, so the intro always starts from 2048.
					      stateCode = 2048;
					      
					      break;
					    }
					    case 2 :
		             if(updateIntro())
		             {
		               // The low bits are dropped here as well.
		               stateCode = 4096;
		             }
					      
					      break;
					    case 3 :{
					      
					      // Resume lasts one frame and returns to play with the low bits kept; the
					      // repaint below already paints state 4.
					      stateCode = 4096 + (stateCode & 0x3ff);
					      break;
					    }
              case 4: {
                updatePlay();
                break;
              }
              case 5: {
                
                if(updateMenu()) {
                  stateCode = 4096 + (stateCode & 0x3ff);

                }
                break;
              }
					  }
					  // Counts only frames in which the visible state machine ran.
					  frameCount++;
					}

					SoundManager.getInstance().update();
					
					// serviceRepaints waits until paint has run, so painting never overlaps the
					// next update.
					repaint();         // ============= Draw Graphics =============
					serviceRepaints();  // =========================================
	        }
				}
								
				// Garante o tempo de execução da Thread neste intervalo
				do {
					// The loop yields until at least 100 ms have passed since the frame start,
					// capping it near 10 frames per second; a slow frame is not made up for.
					Thread.yield(); // Desacelera a Thread em função do intervalo de tempo perdido no processamento
				} while((System.currentTimeMillis() - sleepTime) < 100);
				
				sleepTime = System.currentTimeMillis();

			} catch (Exception e) {
				
			}
		}
		// Destroi a MIDlet
		GMidlet.exitApp();
	}

	/**
	 * Stops the loop.
	 */
	public final void stop()
	{
		// The loop finishes its current pass, then calls GMidlet.exitApp.
		stopped=true;
	}
	
	
	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#hideNotify()
	 */
	protected void hideNotify() 
    {
        // Held keys are cleared, so none stays set while the canvas is hidden.
        KeyState.clear();
        visible=false;
        // This makes the loop call interruptPlay on its next pass if the state is play.
        GMidlet.paused=true;
        
        SoundManager.getInstance().stopBgm();
    }
	
  /*
   * (non-Javadoc)
   * @see javax.microedition.lcdui.Canvas#showNotify()
   */
  protected void showNotify() 
  {
    visible=true;
    onShow();
    GMidlet.paused=false;
  }
  
  
  public final int getStateCode() {
    // Always reports the low bits under 0x1000 (state 4), whatever the current state.
    return 0x1000 + (stateCode & 0x3ff);
  }
  
  
}
