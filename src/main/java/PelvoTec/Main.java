/*
 * Runs a bouncing-ball platform game on a MIDP Canvas, with a logo screen, two ad screens, a start
 * menu, play, game over, high score, about and help screens, all chosen by the value in
 * M.GameScreen. The constructor loads images and sounds, opens the record store and an
 * acceleration sensor, and enters the logo screen through LoadAD. A separate thread running run()
 * requests repaints in a loop, and paint() dispatches on M.GameScreen; gamepaint both advances the
 * state (startScreen, GameLogic or the scroll-back transition) and draws it. Touch and key
 * callbacks change the selection fields and M.GameScreen, which the next paint acts on. Player,
 * mSweet and mCloud exist only after gameInit, which runs when the first ad is skipped.
 */
package PelvoTec;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

public class  Main extends Canvas implements Runnable ,DataListener
{
    /**
     * The MIDlet is used to open links through platformRequest and to end the application through
     * notifyDestroyed.
     */
    MIDlet mid;
        /**
         * Set by openRecStore; if opening fails it stays null, and the record methods then throw
         * inside their own catch blocks, so they do nothing.
         */
        private RecordStore rs = null;
        static final String WIN_REC_STORE = "db1";
    public int     mContext = 0;
    /**
     * Supplies every random x position, gap and gift for platforms and clouds.
     */
    public Random  mRand = new Random();
    /**
     * While true, gamepaint skips GameLogic and run() stops both players instead of requesting
     * repaints.
     */
    boolean checkpause=false;
    /**
     * Kept in step with sound_on_off: false goes with 0 (sound plays) and true goes with 1 (sound
     * stops); it also picks which speaker icon is drawn.
     */
    boolean soundsel=false;
    
    /**
     * Only the sign matters: positive moves the ball left and counts the roll frame up, negative
     * moves it right and counts down. Both the sensor callback and the LEFT/RIGHT keys set it, and
     * it keeps its value until the next one.
     */
    float acx;
    /**
     * Frame counter for the start screen and play; its remainders pace the jump animation, the
     * roll frame, the score and speedCounter.
     */
    int counter;
    /**
     * Roll frame index, drawn as counter1 % 4; it is reset to 2000 whenever it drops below zero,
     * so the remainder never goes negative.
     */
    int counter1;
    /**
     * Floor height for the bouncing ball on the start screen, set in gameReset from the balance
     * image and roll frame heights.
     */
    int jumpY;
    int gamepausecheck=0;
    /**
     * Taken once in the constructor after full-screen mode is set, so they hold the full screen
     * size used for every layout.
     */
    int mMaxX;
    int mMaxY;
    /**
     * Copies of the screen size, used only to place the numbers in DrawFront and
     * DrawFrontGameover.
     */
    int TX,TY;
    
    int mTime = 20;
            
    /**
     * Size of the platform ring; gameReset and GameLogic index mSweet only below this count.
     */
    final int  totalSweet=8;
    final int  totalcloud = 5;
    //start
    int hillx, hilly, startSel, scoreSel, moreSel,ExitSel,BackSel,playpause,helpsel;
    /**
     * Top edges of the menu buttons and the balance image. gameReset sets them, Retry2Start moves
     * them up, and reset4Over places them one screen lower.
     */
    int startY,scoreY,moreY,ExitY,BallbalY,helpY,mBranchY1,mBranchY2;
    /**
     * score rises during play; score1 holds the last value readRecords1 parsed; speed scales
     * scrolling and sideways motion; speedCounter counts how long since the last gift was taken.
     */
    int score,score1,speed=2,speedCounter=50;
    /**
     * Highlighted menu entry: 0 none, 1 start, 2 score, 3 help, 4 about, 5 exit, matching the
     * cases gamepaint draws.
     */
    int selselect=0;
    int sel=0; 
    int home=0;
    int play=0;
    /**
     * 0 lets Soundplaymenu and Soundplaygame start their players, and 1 makes them stop instead.
     */
    private int sound_on_off=0;
    Image mImg_bgsky;//background
    /**
     * Four rolling frames for the ball on a platform; mImg_BallJump holds the four airborne
     * frames.
     */
    Image mImg_BallMove[];
    Image mImg_BallJump[];
    Image mImg_Branch[];
    Image mImg_hill;
    Image mImg_strip;
    Image mImg_highScore;
    Image mImg_ballbalance;
    Image mImg_scr;
    Image mImg_playpause[];
    /**
     * In each pair, index 0 is the normal button image and index 1 the highlighted one drawn over
     * it.
     */
    Image mImg_start[],mImg_score[],mImg_more[],mImg_Exit[],mImg_Back[];
    Image mImg_cloud[],mImg_Speed[],mImg_msg[];//Speed msg
    Image mImg_gameover;
    Image mImg_sound[];
    Image mImg_Fontstrip,mImg_abt[],mImg_hp[];
    Image img_manotech,img_a,img_h;
    
    /**
     * Bounce sound and gift sound, created from bundled mp3 resources in imgload.
     */
    public static Player soundplay1,gameplaysound; 

    /**
     * Paces the five-second logo screen through restartTime and elapsedSeconds.
     */
    TimerPuzzle time = new TimerPuzzle();
    
    SensorInfo[] asensorinfo;
    SensorInfo sensorinfo;
    private static SensorConnection mconnection;
    /**
     * Last raw acceleration values, one per channel, stored by dataReceived.
     */
    public double sx, sy, sz;
    String sensorUrl;
    String str;
    int splashSeconds,highs;
    /**
     * Player is the ball and msg is the speed-change banner; both are Ninja objects whose x, y,
     * vx, vy, pos and tuch fields the game logic reads and writes.
     */
    Ninja Player, msg;
    /**
     * mSweet holds the platforms and mCloud the background clouds; both use Sweet objects with x,
     * y, gift and a touch flag.
     */
    Sweet mSweet[],mCloud[];
    
     /**
      * Six lowercase hex digits from the current time, added to the ad request by ADNetworkLoad.
      */
     String newCallbackId;
     String ZONEID = "ZONE_ID"; 
     /**
      * incomming is the image address loaded as the network ad, and outgoing is the link adlink
      * opens when that ad is shown.
      */
     String incomming;
     String outgoing;
     Image mTexAdd2;
     Image mTexAdd1;
     String URL;
     Image download, skip,exitad;
     /**
      * Margins of the download button from the bottom-left corner and of the skip/exit button from
      * the bottom-right corner, shared by GameAD and pointerReleased.
      */
     int XX1 = 50;
     int YY1 = 50;
     int XX2 = 50;
     int YY2 = 50;
   
     public boolean morelink;
     /**
      * Holds the value returned by the last platformRequest call in adlink.
      */
     public boolean Adlink;
     /**
      * True from gameInit until the first startScreen frame; while it is set, taps on the Exit and
      * About buttons do nothing.
      */
     boolean exitch;

    /**
     * Fetches the ad page, cuts it at single quotes and keeps the first two pieces that begin with
     * a fixed address prefix. The second piece is loaded as the ad image. Any failure is
     * swallowed, which leaves mTexAdd2 null so GameAD falls back to the bundled mTexAdd1.
     */
    public void ADNetworkLoad(){
        try {

            // Base-16 text of the current milliseconds, cut to its last six characters; for
            // example "18abcdef0123" would become "ef0123".
            newCallbackId = Long.toString(System.currentTimeMillis(), 16);
            if (newCallbackId.length() > 6) {
                newCallbackId = newCallbackId.substring(newCallbackId.length() - 6);
            }
            URL = "http://" + ZONEID + "&n=" + newCallbackId;

            String str = getDataFromUrl(URL);

            // Each piece is the text between one single quote and the next, so addresses written
            // inside quotes come out whole.
            String[] strs = split(str, "'");

            // k counts the matching pieces: the first is kept as the link target and the second as
            // the image address; any later matches are ignored.
            int k = 0;
            for (int i = 0; i < strs.length; i++) {
                if (strs[i].startsWith("http://www.aditute.com/openx-server/www/")) {
                    if (k == 0) {
                        outgoing = strs[i];
                    }
                    if (k == 1) {
                        incomming = strs[i];
                    }
                    k++;
                }
            }

            
            // With fewer than two matches incomming is still null, the load throws, and the catch
            // below keeps mTexAdd2 null.
            mTexAdd2 = loadImage(incomming);
        } catch (Exception _ex) {
        }
    }

    /**
     * Returns one entry per separator: the text after that separator up to the next one, or to the
     * end of the string. Text before the first separator is dropped. Example: "a'b'c" with "'"
     * gives a count of 2 and the entries "b" and "c".
     */
    public String[] split(String original, String separator) {
        int countTokens = 0;

        String tmpStr = original;
        int index;

        // First pass only counts the separators so the array can be sized before it is filled.
        while ((index = tmpStr.indexOf(separator)) != -1) {
            tmpStr = tmpStr.substring(index + separator.length());
            countTokens++;
        }
        String[] splittedList = new String[countTokens];
        index = 0;
        int counter = 0;
        tmpStr = original;
        int nextIndex;

        while ((index = tmpStr.indexOf(separator)) != -1) {
            // The search for the next separator starts one character past this one, which matches
            // a one-character separator such as the quote used here.
            nextIndex = tmpStr.indexOf(separator, index + 1);
            if (nextIndex != -1) {
                splittedList[counter++] = tmpStr.substring(index + separator.length(), nextIndex);

                // Keeps the next separator at the front of the remainder so the next pass finds it
                // at index 0.
                tmpStr = tmpStr.substring(nextIndex);

            } else {
                splittedList[counter++] = tmpStr.substring(index + separator.length());
                // Last piece: dropping one character leaves no separator, so the loop ends.
                tmpStr = tmpStr.substring(index + 1);
            }
        }
        return splittedList;
    } 
    
    
     /**
      * Opens an HTTP connection, reads the body through readBody using the length the server
      * reports, and decodes the bytes as an image; the finally block closes the connection and the
      * stream whether or not decoding succeeds.
      */
     public Image loadImage(String url) throws IOException
  {
    HttpConnection hc = null;
    DataInputStream in = null;

    try {
			
      hc = (HttpConnection) Connector.open(url);
      // getLength returns -1 when the server sends no length; readBody then reads until the stream
      // ends.
      long length = hc.getLength();
      in = new DataInputStream(hc.openInputStream());
      byte [] data = readBody(in, length);

      return Image.createImage(data, 0, data.length);
			
    }finally {
      if (hc != null) hc.close();
      if (in != null) in.close();
    }
  }

  /**
   * With a known length, reads exactly that many bytes in chunks of at most 1024 and throws
   * EOFException if the stream ends first; with a negative length, reads until end of stream.
   * Example: a length of 2500 asks for 1024, 1024 and then 452 bytes.
   */
  private static byte[] readBody(InputStream in, long length) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    long remaining = length;
    int n;
    while (length < 0 || remaining > 0) {
      // The last request is capped at the bytes still owed, so nothing past the stated length is
      // read.
      int want = length < 0 ? buf.length : (int) Math.min(buf.length, remaining);
      n = in.read(buf, 0, want);
      if (n == -1) {
        if (length >= 0) throw new EOFException();
        break;
      }
      out.write(buf, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }

    /**
     * Reads the whole response as text, turning each byte into the char with the same code (0 to
     * 255), with no charset decoding. A non-200 status throws IOException, and the stream and
     * connection are closed in every case.
     */
    public String getDataFromUrl(String url) throws IOException {

        StringBuffer b = new StringBuffer();
        InputStream is = null;
        HttpConnection c = null;
        long len = 0;
        int ch = 0;

        c = (HttpConnection) Connector.open(url);
        try {
        is = c.openInputStream();
        len = c.getLength();
        int rc = c.getResponseCode();
        if (rc != HttpConnection.HTTP_OK) {
            throw new IOException("HTTP response code: " + rc);
        }
        // With a known length, reads at most that many bytes and stops early if the stream ends.
        if (len != -1) {
            for (int i = 0; i < len; i++) {
                if ((ch = is.read()) != -1) {
                    b.append((char) ch);
                } else {
                    break;
                }
            }
        } else {
            while ((ch = is.read()) != -1) {
                len = is.available();
                b.append((char) ch);
            }
        }

        } finally {
        if (is != null) is.close();
        c.close();
        }
        return b.toString();
    }
    
    /**
     * Loads a bundled image from the JAR root, "/" + ID, and returns null if it cannot be loaded.
     */
    Image add(String ID) {
        try {
            return Image.createImage("/" + ID);
        } catch (Exception _ex) {
            return null;
        }
    }
    
    /**
     * Opens the network ad's link when a network image was loaded, otherwise a fixed store page;
     * the platform decides how the request is handled, and any exception is ignored.
     */
    public void adlink() {
        try {

            if (mTexAdd2 != null) {
                Adlink=mid.platformRequest(outgoing);
            } else {
                Adlink=mid.platformRequest("http://store.ovi.com/content/APP_ID");            
            }
        } catch (Exception _ex) {
        }
    }
    
    /**
     * Paints the whole screen black, centres the network ad (or the bundled one when none loaded),
     * puts the download button at the bottom left, and puts skip (first ad) or exit (second ad) at
     * the bottom right. The exit image is placed using skip's size, so both screens share one hit
     * box in pointerReleased.
     */
    public void GameAD(Graphics g) {

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, mMaxX, mMaxY);
        if (mTexAdd2 != null) {
            drawImgInt(g, mTexAdd2, mMaxX / 2, mMaxY / 2);
        } else {
            drawImgInt(g, mTexAdd1, mMaxX / 2, mMaxY / 2);
        }
        DrawImg(g, download, XX1, mMaxY - YY1 - download.getHeight());
        if (M.GameScreen == M.Gamead1) {
            DrawImg(g, skip, mMaxX - XX2 - skip.getWidth(), mMaxY - YY2 - skip.getHeight());
        }
        if (M.GameScreen == M.Gamead2) {
            DrawImg(g, exitad, mMaxX - XX2 - skip.getWidth(), mMaxY - YY2 - skip.getHeight());
        }
    }

    void drawImgInt(Graphics gl, Image img, int x, int y) {
        gl.drawImage(img, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
    void DrawImg(Graphics gl, Image img, int x, int y) {

        gl.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Draws by screen value. The logo shows on white for the first five seconds counted by time;
     * after that the screen becomes the first ad, and because the ad check follows, the ad is
     * painted in the same call.
     */
    protected void paint(final Graphics g) {
          
                if (M.GameScreen==M.GameLogo1) {
                    splashSeconds = time.elapsedSeconds();
                if (splashSeconds < 5) {
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.drawImage(img_manotech,  getWidth() / 2,  getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    M.GameScreen = M.Gamead1;
                }
            }
                // Both ad screens share one painter; GameAD picks the bottom-right button by the
                // screen value.
                if (M.GameScreen==M.Gamead1 || M.GameScreen==M.Gamead2) {
            GameAD(g);
        }
                // Every other screen goes through gamepaint, which also advances the game state,
                // so the game moves only as fast as paints happen.
                if(M.GameScreen==M.GameStart || M.GameScreen==M.GamePlay || M.GameScreen==M.GameOver || M.GameScreen==M.GameHighScore || M.GameScreen==M.mGameRetry2Start || M.GameScreen==M.splash || M.GameScreen==M.mygame || M.GameScreen==M.aboutus||M.GameScreen==M.help){
                    gamepaint(g);}
            }
    
    /**
     * Enters the logo screen and restarts the timer so the five seconds count from here. The
     * network ad is fetched on the calling thread, so the constructor waits until the request
     * finishes or fails, and the bundled ad images are loaded after it.
     */
    public void LoadAD() {
        M.GameScreen = M.GameLogo1;
        time.restartTime();
        System.out.println("______"+readRecords1());
      ADNetworkLoad();
      download = add("download.png");
      skip = add("skip.png");      
      mTexAdd1 = add("add0.jpg");
      exitad = add("Exit.png");
    }
    
    /**
     * Order matters: the record store is opened before readRecords1 reads it, full-screen mode is
     * set before the size is read so the layout covers the whole display, and images load before
     * anything draws. gameInit is not called here; it runs when the first ad is skipped.
     */
    public Main(MIDlet midlet) {
    
     mid = midlet;
     openRecStore();
    setFullScreenMode(true);
    // TX/TY and mMaxX/mMaxY start equal and none of them changes later.
    TX=mMaxX = getWidth();
    TY=mMaxY = getHeight();
    
    imgload();
    time.restartTime();
    System.out.println("______"+readRecords1()+"~~~~~~~~~~~~~~~"+highs);
    // The accelerometer is used only when the JSR 256 version property exists. The first
    // acceleration sensor found, if any, is used, with a buffer of one sample per callback.
    if (System.getProperty("microedition.sensor.version") != null) {
      // Only the first acceleration sensor the device reports is used; if there is none, acx
      // changes only through the keys.
      asensorinfo = SensorManager.findSensors("acceleration", "user");
      if (asensorinfo.length > 0) {
      sensorinfo = asensorinfo[0];
      sensorUrl = sensorinfo.getUrl();
        try {
            mconnection = (SensorConnection) Connector.open(this.sensorUrl);
            mconnection.setDataListener(this, 1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
      }
    }
    // Ends construction on the logo screen, with the ad images ready for the first ad screen.
    LoadAD();
  }
    
    /**
     * Walks record IDs 1 to getNumRecords(), parses each record as a decimal int and leaves score1
     * at the last one, so records "12" then "40" return 40. The buffer grows to the largest record
     * seen. Any exception, such as rs being null or text that is not a number, stops the loop and
     * returns score1 as it stands (0 before any read).
     */
    public int readRecords1() {
            try {
                
         byte[] recData = new byte[5];
         int len;

        // Record IDs start at 1; WinnerRes recreates the store with a single record, so normally
        // only ID 1 exists.
        for (int i = 1; i <= rs.getNumRecords(); i++) {
                if (rs.getRecordSize(i) > recData.length) {
                recData = new byte[rs.getRecordSize(i)];
              }
            // len is the record's byte count, so only the bytes of this record are parsed even
            // when the buffer is larger.
            len = rs.getRecord(i, recData, 0);
                int highscore = Integer.parseInt(new String(recData, 0, len));
                score1 = highscore;    
              }    
                            }catch (Exception e) { }
               return score1;
        }
    
    
    /**
     * Replaces the stored high score when the current score beats it. gamepaint calls it on every
     * game-over frame; after the first write the stored value equals score, the comparison fails,
     * and nothing more is written. Example: stored 120 and score 150 give a new store holding
     * "150"; the next frame sees 150 > 150 as false.
     */
    public void WinnerRes(final String str) {
                if (score > readRecords1()) {
           // Deleting and recreating the store resets record IDs, so the new score becomes record
           // 1 and the only record readRecords1 reads.
           deleteRecStore();
           openRecStore();
          writeRecord(str);

        }

    }
   
          /**
           * Creates the store if it does not exist; failures are ignored and leave rs unchanged.
           */
          public void openRecStore() {
        try {
            rs = RecordStore.openRecordStore(WIN_REC_STORE, true);
        } catch (Exception e) {

        }
    }
        
        /**
         * The store is closed first because an open record store cannot be deleted; any exception
         * is ignored.
         */
        public void deleteRecStore() {
        if (RecordStore.listRecordStores() != null) {
            try {
                rs.closeRecordStore();
                RecordStore.deleteRecordStore(WIN_REC_STORE);
            } catch (Exception e) {

            }
        }
    }
        
        /**
         * Stores the string's bytes in the platform's default encoding; the callers pass decimal
         * digits, which readRecords1 parses back.
         */
        public void writeRecord(final String str) {
        byte[] rec = str.getBytes();
        try {
            rs.addRecord(rec, 0, rec.length);
        } catch (Exception e) {

        }
    }
  
  /**
   * Loads every image and both players from the JAR. All loads share one try, so the first failure
   * stops the rest and leaves the later fields null; the exception is only printed.
   */
  public void imgload(){
      try {
          
           mImg_abt = new Image[2];
           mImg_abt[0] = Image.createImage("/aboutde.png");
           mImg_abt[1] = Image.createImage("/aboutse.png");
           
           mImg_hp = new Image[2];
           mImg_hp[0] = Image.createImage("/helpde.png");
           mImg_hp[1] = Image.createImage("/helpse.png");
           
           img_a = Image.createImage("/360_about.png");
           img_h = Image.createImage("/360_help.png");
           
          mImg_Fontstrip=Image.createImage("/fontstrip.png");
          
          mImg_scr=Image.createImage("/score.png");
          mImg_bgsky = Image.createImage("/bg.jpg");
          mImg_hill = Image.createImage("/hill.png");
          mImg_ballbalance=Image.createImage("/ballbalance.png");
          mImg_strip = Image.createImage("/strip.png");
          mImg_BallMove = new Image[4];
          mImg_BallJump = new Image[4];
          mImg_BallMove[0]=Image.createImage("/b1.png");
          mImg_BallMove[1]=Image.createImage("/b2.png");
          mImg_BallMove[2]=Image.createImage("/b3.png");
          mImg_BallMove[3]=Image.createImage("/b4.png");
                                                                //jump
          mImg_BallJump[0]=Image.createImage("/a0.png");
          mImg_BallJump[1]=Image.createImage("/a1.png");
          mImg_BallJump[2]=Image.createImage("/a2.png");
          mImg_BallJump[3]=Image.createImage("/a3.png");
          mImg_start = new Image[2];
          mImg_start[0]=Image.createImage("/startd.png");
          mImg_start[1]=Image.createImage("/startse.png");
          
          mImg_score = new Image[2];
          mImg_score[0]=Image.createImage("/scored.png");
          mImg_score[1]=Image.createImage("/scorese.png");
          
          mImg_more = new Image[2];
          mImg_more[0]=Image.createImage("/mored.png");
          mImg_more[1]=Image.createImage("/morese.png");
      
          mImg_Exit = new Image[2];
          mImg_Exit[0]=Image.createImage("/exitde.png");
          mImg_Exit[1]=Image.createImage("/exitse.png");
          
          mImg_Back = new Image[2];
          mImg_Back[0]=Image.createImage("/homed.png");
          mImg_Back[1]=Image.createImage("/homese.png");
          
          mImg_sound = new Image[2];
          mImg_sound[0]=Image.createImage("/soundon.png");
          mImg_sound[1]=Image.createImage("/soundoff.png");     
          
          mImg_Branch = new Image[2];
          mImg_Branch[0]=Image.createImage("/branch.png");
          // The right-hand branch is the left branch mirrored, so one resource serves both sides
          // of the screen.
          mImg_Branch[1]=Image.createImage(mImg_Branch[0],0,0,mImg_Branch[0].getWidth() , mImg_Branch[0].getHeight(),Sprite.TRANS_MIRROR);
          
          mImg_cloud = new Image[2];
          mImg_cloud[0]=Image.createImage("/cloud0.png");
          mImg_cloud[1]=Image.createImage("/cloud1.png");
          
          mImg_Speed = new Image[2];
          mImg_Speed[0]=Image.createImage("/greenclock.png");
          mImg_Speed[1]=Image.createImage("/redclock.png");
        
          mImg_msg = new Image[2];
          mImg_msg[0]=Image.createImage("/speedup.png");
          mImg_msg[1]=Image.createImage("/speeddown.png");
        
          mImg_highScore=Image.createImage("/menubox2.png");
          mImg_gameover=Image.createImage("/gameover.png");
          mImg_playpause = new Image[2];
          mImg_playpause[0]=Image.createImage("/play.png");
          mImg_playpause[1]=Image.createImage("/pouse.png");
          img_manotech = Image.createImage("/mano.jpg");
          // Each Player reads its mp3 from a bundled resource stream and is realized only when a
          // sound method first plays it.
          soundplay1 = Manager.createPlayer(this.getClass().getResourceAsStream("/bounce.mp3"), "audio/mpeg");
          gameplaysound= Manager.createPlayer(this.getClass().getResourceAsStream("/taking.mp3"), "audio/mpeg");
          
      } catch (Exception e) {
              System.out.println("_________________________________" +e);
      }
  
  }
  
  /**
   * Chooses the sideways step from the screen width, creates the ball, the banner, the platforms
   * and the clouds, then gameReset lays them out and moves to the start screen. On screens 300 px
   * wide or less, M.xInc keeps whatever value it already had.
   */
  void gameInit(){
      
     if( mMaxX>300) 
      	M.xInc=M.xIncNormal;
     // A width over 400 also passed the first test, so this assignment replaces the earlier one.
     if( mMaxX>400) 
      	M.xInc=4;
      M.setValue=true;
      jumpY = mMaxY / 2;
      Player = new Ninja();
      msg=new Ninja();
      mSweet = new Sweet[totalSweet];
      hilly=0;
      hillx=0;
      for(int i=0; i < totalSweet; ++i)
                mSweet[i] = new Sweet();
      mCloud=new Sweet[totalcloud];
      for(int i=0;i < totalcloud; ++i)
                mCloud[i] =new Sweet();
      // Set here so Exit and About taps are ignored until startScreen has run once.
      exitch=true;
      gameReset();
      
     
  }
  
  /**
   * Starts the bounce sound when sound is on and stops it otherwise; realize and prefetch are
   * repeated before each start, and every exception is ignored.
   */
  public void Soundplaymenu() {
        try {
            if (sound_on_off == 0) {
                if (soundplay1 != null) {
                    soundplay1.realize();
                    soundplay1.prefetch();
                    soundplay1.start();
                }
            } else {
                soundplay1.stop();

            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Same on/off rule for the gift sound; the signature allows MediaException, but every
     * exception is caught inside.
     */
    public void Soundplaygame() throws MediaException {
        try {
            if (sound_on_off == 0) {

                gameplaysound.realize();
                gameplaysound.prefetch();
                gameplaysound.start();
            } else {
                gameplaysound.stop();
            }

        } catch (Exception e) {
        }

    }
  
  /**
   * Rebuilds the whole layout for the start screen: ball and banner positions, platforms below the
   * screen with random gaps and gifts, clouds, menu rows, cleared selection and score, then sets
   * the start screen. It relies on imgload's images and on the objects gameInit creates.
   */
  void gameReset() {
                int LH,MH,sy,x,g;
		int ii;
                sy = mMaxY;
                // Vertical gap between platforms: a quarter of the screen, 160 px on a 640 px high
                // screen.
                M.Diff=mMaxY /4;
                speedCounter=50;
                // Floor for the start-screen bounce: the middle of the screen plus half the
                // balance image, minus a roll frame's height and 15 px.
                jumpY=getHeight()/2+mImg_ballbalance.getHeight()/2-mImg_BallMove[2].getHeight()-15;
		Player.setNinja(mMaxX/2, mMaxY/3, 0, 0,false);
                //---Msg setting
                msg.setNinja((mMaxX-mImg_msg[0].getWidth())/2, -mMaxY, 0,0,false);
          //---Sweet Setting-------------//
                M.gapWidth=mImg_BallMove[0].getWidth()*2;
                // Both branches start off the bottom; the right one is a full screen below the
                // left, so they scroll into view one after the other.
                mBranchY1=mMaxY;
                mBranchY2=mMaxY+mBranchY1;
		// The first platform sits half a strip above the bottom edge and each next one M.Diff
		// lower; with 640 px and eight platforms the last is 7 × 160 = 1120 px below the first.
		sy = mMaxY-mImg_strip.getHeight()/2;
		for(int i=0; i < totalSweet;i++) {
                	// x lies in 0 to mMaxX - gapWidth - 1, so the gap fits on screen. Only when x
                	// is a multiple of 15 does the platform get a gift, 0 or 1 at random; x = 45
                	// gets one, x = 46 gets 20, which means none.
                	x = Math.abs(mRand.nextInt() % (mMaxX-M.gapWidth));
                        ii=x%15;
                        if (ii==0) {
                        g=Math.abs(mRand.nextInt() % 2);
                        // Swaps 0 and 1; each still occurs about half the time.
                        g=(g==0)?1:0;    
                        }else{g=20;}
                	mSweet[i].setSweet( x, sy, g,false);
                        sy += M.Diff;
                        }
              sy = mMaxY;
              for(int i=0 ,h;i < totalcloud; ++i) {
            	  	// Each cloud lies below the previous one by a random 0 to mMaxY/3 - 1 plus one
            	  	// cloud width, so the clouds start below the screen.
            	  	h = Math.abs(mRand.nextInt() % (mMaxY/3)) +mImg_cloud[1].getWidth();
                        sy += h;
                        x = Math.abs(mRand.nextInt() % (mMaxX-mImg_cloud[1].getWidth()));
                        ii=0;boolean send=false;
                        // nextInt() % 2 can be -1, 0 or 1, and only 1 sets the flag, so about one
                        // cloud in four gets it.
                        if (mRand.nextInt() % 2 == 1) {
                        send=true;
                        }
			mCloud[i].setSweet( x, sy, 20,send);
                     }
                          //------TxtEx----------------------------//
                LH = mImg_start[0].getHeight();
                MH = mImg_start[0].getHeight();
                startY=mMaxY-LH-MH*4;
                scoreY=mMaxY-LH-MH*3;
                helpY=mMaxY-LH-MH*2;
                moreY=mMaxY-LH-MH;
                ExitY=mMaxY-LH;
                
                
                playpause=0;
                helpsel=0;
                ExitSel=0;
                moreSel=0;
                scoreSel=0;
                startSel=0;
                BackSel=0;
	
                // Score and the hill and balance positions return to their start-screen values, so
                // a new game begins with the menu in view.
                score=0;
                BallbalY=0;
                hilly=0;
                counter=0;
                // Every caller of gameReset ends on the start screen through this assignment.
                M.GameScreen=M.GameStart;
	}
  /**
   * Moves the menu, the balance image and the hill up by M.decMy. GameLogic calls it every frame
   * so the menu scrolls off the top during play, and the scroll-back transition calls it to bring
   * the menu up from below.
   */
  void Retry2Start() {
            BallbalY -= M.decMy;
            startY -= M.decMy;
            scoreY -= M.decMy;
            ExitY -= M.decMy;
            moreY -= M.decMy;
            helpY -= M.decMy;
            hilly -= M.decMy;
            
          
  }
   /**
    * Places the menu one screen below its normal rows (2*mMaxY instead of mMaxY) and the hill and
    * balance image at the bottom edge, then starts the scroll-back screen. gamepaint moves
    * everything up until the hill's y is negative and then calls gameReset. Example: 640 px high
    * and 50 px buttons put start at 1030.
    */
   void reset4Over() {
                int LH,MH;
            LH = mImg_start[1].getHeight();
            MH = mImg_start[1].getHeight();
            startY=2*mMaxY-LH-MH*4;
            scoreY=2*mMaxY-LH-MH*3;
            helpY=2*mMaxY-LH-MH*2;
            moreY=2*mMaxY-LH-MH;
            ExitY=2*mMaxY-LH;
            hilly=BallbalY=mMaxY;
            
            helpsel=0;
            ExitSel=0;
            moreSel=0;
            scoreSel=0;
            startSel=0;
            BackSel=0;
            M.GameScreen=M.mGameRetry2Start;
            
  }
   
   /**
    * One start-screen frame: the ball bounces in place with gravity 1 per frame and relaunches
    * with M.SJump when it reaches the floor, playing the bounce sound each time. Clearing exitch
    * here enables the Exit and About taps.
    */
   void startScreen(){
        counter++;
        exitch=false;
    		// The jump frame advances once every three frames and stops at frame 3.
    		if(Player.pos < 3) {
    			if(counter % 3 == 0)
    				Player.pos++;
    		}
        
        Player.tuch = false;
        Player.y += Player.vy;
        Player.vy += 1;
        // When the ball passes the floor it is snapped back to it and its jump animation restarts
        // at frame 0.
        if(Player.y > jumpY-mImg_BallMove[0].getWidth()) {
            Player.pos=0;
            Player.vy=M.SJump;
            Player.y=jumpY-mImg_BallMove[0].getWidth();
            Soundplaymenu();
        }
   }

   /**
    * Advances the current screen by one step and then draws back to front: sky, hill, balance
    * image, menu, highlight, clouds, branches, platforms, ball, banner and the overlays for each
    * screen. Later drawing covers earlier drawing, which is how the high score, about and help
    * screens hide the game.
    */
   public void gamepaint(final Graphics g) {
       g.drawImage(mImg_bgsky, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
       if (M.GameScreen == M.GameStart || M.GameScreen == M.GameHighScore) {

            startScreen();   
        
       }else if(M.GameScreen==M.GamePlay){
           if(!checkpause)
           {
           GameLogic();
        }
       }else if(M.GameScreen==M.mGameRetry2Start){
           
        // Scroll-back transition: the ball is held above the screen, and the branches, the visible
        // platforms and clouds, and the menu move up by M.decMy each frame. Items with y at or
        // below mMaxY stay put. Once the hill's y turns negative, gameReset rebuilds the layout
        // and shows the start screen.
        Player.vy = 0;
        Player.y=-mImg_BallMove[0].getHeight();
                mBranchY1-=M.decMy;
                mBranchY2-=M.decMy;
                for(int i=0; i<totalSweet;++i) {
        	if(mSweet[i].y < mMaxY) 
                    mSweet[i].y -= M.decMy;
                    
                }
                for(int i=0;i<totalcloud;++i) {
        	if(mCloud[i].y < mMaxY) 
                    mCloud[i].y-=M.decMy;}
        Retry2Start();
           if(hilly < 0) 
            	   gameReset();
           
       }
    	
    
       
        g.drawImage(mImg_hill, hillx, hilly, Graphics.TOP | Graphics.LEFT);//hill
        g.drawImage(mImg_ballbalance, 0, BallbalY,Graphics.TOP | Graphics.LEFT);//ballbalance
        // Each button is drawn in its normal image first; the switch below draws the highlighted
        // image over the one selselect names.
        g.drawImage(mImg_start[0], mMaxX-mImg_start[startSel].getWidth() , startY, Graphics.TOP | Graphics.LEFT);//sta
        g.drawImage(mImg_score[0],  mMaxX-mImg_score[scoreSel].getWidth() , scoreY,Graphics.TOP | Graphics.LEFT);//sco
        g.drawImage(mImg_abt[moreSel], mMaxX-mImg_Exit[ExitSel].getWidth() , moreY, Graphics.TOP | Graphics.LEFT);//more
       g.drawImage(mImg_hp[0], mMaxX-mImg_start[startSel].getWidth(), helpY, Graphics.TOP | Graphics.LEFT);//help
        
       g.drawImage(mImg_Exit[0], mMaxX-mImg_more[moreSel].getWidth(), ExitY, Graphics.TOP | Graphics.LEFT);//Exit
        // selselect 0 draws no highlight.
        switch (selselect) {
            case 1:
              g.drawImage(mImg_start[1], mMaxX-mImg_start[startSel].getWidth() , startY, Graphics.TOP | Graphics.LEFT);//sta
                break;
            case 2: 
                g.drawImage(mImg_score[1],  mMaxX-mImg_score[scoreSel].getWidth() , scoreY, Graphics.TOP | Graphics.LEFT);//sco
                break;
            case 3: 
                g.drawImage(mImg_hp[1], mMaxX-mImg_hp[startSel].getWidth(), helpY, Graphics.TOP | Graphics.LEFT);//help
                break;
            case 5: 
                g.drawImage(mImg_Exit[1], mMaxX-mImg_more[moreSel].getWidth(), ExitY, Graphics.TOP | Graphics.LEFT);//Exit
                break;
                case 4: 
                g.drawImage(mImg_abt[1], mMaxX-mImg_Exit[ExitSel].getWidth() , moreY, Graphics.TOP | Graphics.LEFT);//more
                }
       /************cloud*************/
        for(int i=0; i < totalcloud; ++i) {
    			// Clouds with the touch flag set use image 0, all others image 1.
    			int dc = 1;
                        if(mCloud[i].tuch == true)
    				dc=0;
			g.drawImage(mImg_cloud[dc], mCloud[i].x, mCloud[i].y, Graphics.TOP | Graphics.LEFT);
                        
    		}
       
    		
    	 /**********branch**************/
       if(M.GameScreen!=M.mGameRetry2Start){ 
          // The branches are hidden during the scroll-back transition and drawn on every other
          // screen that gamepaint handles.
          g.drawImage(mImg_Branch[0], 0, mBranchY1,Graphics.TOP | Graphics.LEFT);
          g.drawImage(mImg_Branch[1],mMaxX-mImg_Branch[1].getWidth(), mBranchY2,Graphics.TOP | Graphics.LEFT);
       }	
    		/***********sweet platform***********/ 
        for(int i=0 ; i < totalSweet; ++i) {
                // A platform is two strips with a gap between them: the left strip ends at x and
                // the right starts at x + gapWidth. Only platforms above the bottom edge are
                // drawn, and a gift icon is centred in the gap when gift is 0 or 1.
                if(mSweet[i].y < mMaxY){
                         g.drawImage(mImg_strip, mSweet[i].x-mImg_strip.getWidth() , mSweet[i].y,Graphics.TOP | Graphics.LEFT);
                         g.drawImage(mImg_strip, mSweet[i].x+M.gapWidth , mSweet[i].y,Graphics.TOP | Graphics.LEFT);
                         g.drawImage(mImg_strip, mSweet[i].x+M.gapWidth , mSweet[i].y,Graphics.TOP | Graphics.LEFT);
                         
                      /**************speedup and speeddown***************/         
            		if(mSweet[i].gift == 0 || mSweet[i].gift == 1)
        		g.drawImage(mImg_Speed[mSweet[i].gift], mSweet[i].x+(M.gapWidth-mImg_Speed[0].getWidth())/2, mSweet[i].y,Graphics.TOP | Graphics.LEFT);
        	}
    		
    		}           
                /****************ball*****************/
                if (!Player.tuch){
    		// Airborne frames follow Player.pos; while resting on a platform the roll frame
    		// follows counter1.
    		g.drawImage(mImg_BallJump[Player.pos % 4], Player.x, Player.y,Graphics.TOP | Graphics.LEFT);
		}else {
    		g.drawImage(mImg_BallMove[counter1 %4], Player.x, Player.y,Graphics.TOP | Graphics.LEFT);
		}
                 /*****************Msg*****************/
                  g.drawImage(mImg_msg[msg.pos%2], msg.x, msg.y,Graphics.TOP | Graphics.LEFT);
                
                  // The sky is redrawn over the game, so this screen shows only the score box and
                  // the stored high score.
                  if(M.GameScreen==M.GameHighScore) {
                        str=""+readRecords1();
                        highs=readRecords1();
                        g.drawImage(mImg_bgsky, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(mImg_highScore, (mMaxX-mImg_highScore.getWidth())/2, mMaxY/2+(mMaxY/2-mImg_highScore.getHeight())/2-70, Graphics.TOP | Graphics.LEFT);
                        DrawFront(g);
                        
        
    		}if(M.GameScreen==M.GameOver) {
                    // Runs every game-over frame; only the first frame can write, as explained at
                    // WinnerRes.
                    WinnerRes(score+"");
                    // The box sits 130 px above its height from the bottom, with the game-over
                    // title directly above it.
                    int y=mMaxY-mImg_highScore.getHeight()-130;
                    g.drawImage(mImg_highScore, (mMaxX-mImg_highScore.getWidth())/2, y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(mImg_gameover, (mMaxX-mImg_gameover.getWidth())/2, y-mImg_gameover.getHeight(), Graphics.TOP | Graphics.LEFT);
                    DrawFrontGameover(g);
    		}
                if(M.GameScreen==M.aboutus){
                  g.drawImage(mImg_bgsky, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                  g.drawImage(img_a, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                if(M.GameScreen==M.help){
                  g.drawImage(mImg_bgsky, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                  g.drawImage(img_h, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                // Every screen with a way back to the menu gets the home button at the bottom
                // right.
                if(M.GameScreen==M.GameHighScore||M.GameScreen==M.GamePlay||M.GameScreen==M.GameOver||M.GameScreen==M.aboutus||M.GameScreen==M.help){
                    g.drawImage(mImg_Back[0],mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),Graphics.TOP | Graphics.LEFT);//Back
                }
    		// BackSel is 1 only between a press on the home button and its release, which draws
    		// the highlighted image.
    		switch (BackSel) {
    			case 1:
        			g.drawImage(mImg_Back[1],mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),Graphics.TOP | Graphics.LEFT);//Back
    			break;
    		}
                

    		// Play overlay: the score label and digits at the top left, and the play/pause button
    		// at the bottom left. The icon drawn second wins: pause while running, play while
    		// paused.
    		if(M.GameScreen==M.GamePlay) {
        		g.drawImage(mImg_scr,0,0,Graphics.TOP | Graphics.LEFT);//scr
                        Draw_number(g,score,mImg_scr.getWidth()+8,10);
        		g.drawImage(mImg_playpause[playpause],0,mMaxY-mImg_playpause[playpause].getHeight(),Graphics.TOP | Graphics.LEFT);//;///PAUSE,/PLAY
                        if(!checkpause){
                        g.drawImage(mImg_playpause[1], 0, mMaxY-mImg_playpause[1].getHeight(), Graphics.TOP | Graphics.LEFT);
                      }else{
            		g.drawImage(mImg_playpause[0],0,mMaxY-mImg_playpause[0].getHeight(), Graphics.TOP | Graphics.LEFT);
            		}
                      
                 
                }   if(M.GameScreen==M.GameOver||M.GameScreen==M.GamePlay||M.GameScreen==M.GameStart){
                    // The speaker icon shows on the start, play and game-over screens, with image
                    // 1 when sound is off.
                    if (!soundsel) {
                        g.drawImage(mImg_sound[0],mMaxX-mImg_sound[0].getWidth(), 0,Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(mImg_sound[1],mMaxX-mImg_sound[0].getWidth(), 0,Graphics.TOP | Graphics.LEFT);}
        		}
     
    	}
   
   /**
    * Shifts the high score left as it gains digits: the first test holds below 10, the next below
    * 100, and so on. 7 starts at +200 and 345 at +180. Values of 100000 or more match no test and
    * are not drawn.
    */
   public void DrawFront(Graphics g){
       int num=highs;
                if(highs%10==num){
              Draw_number(g,highs,TX/2-mImg_highScore.getWidth()/2+200 , TY/2+70);
              }else if(highs%100==num){
              Draw_number(g,highs,TX/2-mImg_highScore.getWidth()/2+190 , TY/2+70);
              }else if(highs%1000==num){
              Draw_number(g,highs,TX/2-mImg_highScore.getWidth()/2+180 , TY/2+70);
              }else if(highs%10000==num){
              Draw_number(g,highs,TX/2-mImg_highScore.getWidth()/2+170 , TY/2+70);
              }else if(highs%100000==num){
              Draw_number(g,highs,TX/2-mImg_highScore.getWidth()/2+160 , TY/2+70);
              }
   }
   /**
    * Same placement rule as DrawFront, applied to the current score.
    */
   public void DrawFrontGameover(Graphics g){
       int num=score;
                if(score%10==num){
              Draw_number(g,score,TX/2-mImg_highScore.getWidth()/2+200 , TY/2+70);
              }else if(score%100==num){
              Draw_number(g,score,TX/2-mImg_highScore.getWidth()/2+190 , TY/2+70);
              }else if(score%1000==num){
              Draw_number(g,score,TX/2-mImg_highScore.getWidth()/2+180 , TY/2+70);
              }else if(score%10000==num){
              Draw_number(g,score,TX/2-mImg_highScore.getWidth()/2+170 , TY/2+70);
              }else if(score%100000==num){
              Draw_number(g,score,TX/2-mImg_highScore.getWidth()/2+160 , TY/2+70);
              }
   }
   /**
    * The font strip holds ten equal cells for the digits 0 to 9 from left to right; each
    * character's code minus 48 picks its cell. Digit i is centred at x + i cell widths. Example:
    * with a 200 px strip, 42 draws cell 4 (source x 80) at x and cell 2 (source x 40) at x + 20.
    * Negative values are drawn as their magnitude.
    */
   void Draw_number(Graphics g,int str,int x,int y){
          if(str<0) str=-str;
          String strs=""+str;
          for(int i=0;i< strs.length();i++){
              int k=strs.charAt(i);
              g.drawRegion(mImg_Fontstrip, ((k)-48)*mImg_Fontstrip.getWidth()/10, 0, mImg_Fontstrip.getWidth()/10,mImg_Fontstrip.getHeight(),  0, x+i*mImg_Fontstrip.getWidth()/10, y, Graphics.HCENTER|Graphics.VCENTER);
          }
      }
      
   /**
    * Highlights the button under a press on the start screen. Each hit box is the button shifted
    * 12 px right and 7 or 8 px up from where it is drawn, and the same boxes are used again on
    * release. A press that misses every button leaves selselect as it was.
    */
   void Handle(int x1,int y1){
          if(M.GameScreen==M.aboutus ||M.GameScreen==M.help){
          }else{
           if(check_touch(x1,y1,mMaxX-mImg_start[startSel].getWidth()+12, startY-7, mImg_start[startSel].getWidth(), mImg_start[startSel].getHeight())){//start
                selselect=1;
                }else{startSel=0;}
            if(check_touch(x1,y1, mMaxX-mImg_score[scoreSel].getWidth()+12, scoreY-8, mImg_score[scoreSel].getWidth(), mImg_score[moreSel].getHeight())){//score
                selselect=2;
                }else{scoreSel=0;}
            if(check_touch(x1,y1,mMaxX-mImg_Exit[ExitSel].getWidth()+12, ExitY-8, mImg_Exit[ExitSel].getWidth(), mImg_Exit[ExitSel].getHeight())){//Exit
                selselect=5;
                }else{ExitSel=0;}
            if(check_touch(x1,y1, mMaxX-mImg_more[moreSel].getWidth()+12, moreY-8, mImg_more[moreSel].getWidth(), mImg_more[moreSel].getHeight())){//MORE
                selselect=4;
                }
            if(check_touch(x1,y1,mMaxX-mImg_start[startSel].getWidth()+12,  helpY-8, mImg_start[startSel].getWidth(), mImg_start[startSel].getHeight())){//help
                selselect=3;
                }
          }  
       }
   public void pointerPressed(final int x, final int y) {
       if(M.GameScreen != M.Gamead1 && M.GameScreen != M.Gamead2) {
     if (check_touch(x, y, 0, 0, getWidth(), getHeight()) && gamepausecheck==1) {
                    checkpause = false;
                    this.repaint();
                    }}  
       // The speaker's hit box is moved 5 px left of the icon; each tap flips soundsel and
       // sound_on_off together and repaints.
       if (M.GameScreen==M.GameStart||M.GameScreen==M.GamePlay||M.GameScreen==M.GameHighScore||M.GameScreen==M.GameOver){  if (check_touch(x, y,(mMaxX - mImg_sound[0].getWidth())-5, 0, mImg_sound[0].getWidth(), mImg_sound[0].getHeight())) {
                    if (!soundsel) {
                        soundsel = true;
                        sound_on_off = 1;
                        this.repaint();
                    } else {
                        soundsel = false;
                        sound_on_off = 0;
                        this.repaint();
                    }
                }
                }if(M.GameScreen==M.GamePlay){
                // A tap on the play/pause button at the bottom left flips checkpause, which
                // freezes or resumes GameLogic.
                if (check_touch(x, y, 0, mMaxY-mImg_playpause[playpause].getHeight(), mImg_playpause[0].getWidth(), mMaxY-mImg_playpause[0].getHeight())) {
                    if (!checkpause) {
                        checkpause = true;
                    }else {
                        checkpause = false;
                        
                    }
                }
                }
                
                // Presses only set highlights here; the screen changes happen in pointerReleased.
                switch(M.GameScreen){
            case M.GameStart:
                
                Handle(x, y);
                break;
            case M.GamePlay: 
                if(check_touch(x,y, mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),mImg_Back[0].getWidth(),mImg_Back[0].getHeight())){
                    BackSel=1;
                    }else{BackSel=0;}   
                break;
            case M.GameOver:
                if(check_touch(x,y, mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),mImg_Back[0].getWidth(),mImg_Back[0].getHeight())){
                    BackSel=1;
                    }else{BackSel=0;}
                break;
            case M.GameHighScore:
                if(check_touch(x,y, mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),mImg_Back[0].getWidth(),mImg_Back[0].getHeight())){
                    BackSel=1;
                    }else{BackSel=0;}
              break;  
            case M.aboutus:
                 if(check_touch(x,y, mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),mImg_Back[0].getWidth(),mImg_Back[0].getHeight())){
                    BackSel=1;
                    }else{BackSel=0;} 
                break;
            case M.help:
                 if(check_touch(x,y, mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),mImg_Back[0].getWidth(),mImg_Back[0].getHeight())){
                    BackSel=1;
                    }else{BackSel=0;} 
                break;
        }
       }
    
   /**
    * Acts on the release. On the ad screens, the ad image and the download button open the link,
    * and the bottom-right button either starts the game (first ad) or exits (second ad). On other
    * screens the highlights are cleared and the button under the release decides the next screen.
    */
   public void pointerReleased(final int x, final int y) {
       if(M.GameScreen==M.Gamead1 || M.GameScreen==M.Gamead2){
            // The hit box follows whichever ad image GameAD is drawing, centred like it.
            Image ad = (mTexAdd2 != null) ? mTexAdd2 : mTexAdd1;
            if (check_touch(x, y, mMaxX / 2 - ad.getWidth() / 2, mMaxY / 2 - ad.getHeight() / 2, ad.getWidth(), ad.getHeight())) {
                adlink();
        }

        if (check_touch(x, y, XX1, mMaxY - YY1 - download.getHeight(), download.getWidth(), download.getHeight())) {
            adlink();
        }

            // The exit image is drawn in skip's rectangle, so this single test covers both ad
            // screens.
            if (check_touch(x, y, mMaxX - XX2 - skip.getWidth(), mMaxY - YY2 - skip.getHeight(), skip.getWidth(), skip.getHeight())) {
                if (M.GameScreen == M.Gamead1) {
                    gameInit();
                }
                if (M.GameScreen == M.Gamead2) {
                    mid.notifyDestroyed();
                }
            }
        }
   // The screen is read again after the ad handling: gameInit has set the start screen by now, so
   // a skip release also runs the start-menu tests below with the same coordinates.
   if(M.GameScreen!=M.Gamead1 && M.GameScreen!=M.Gamead2){
       BackSel=0;
       selselect=0;
        switch (M.GameScreen) {
            
            
            // Each button test is separate, so when the boxes overlap a later match overrides an
            // earlier one. Exit leads to the second ad screen instead of closing directly, and
            // both Exit and About need exitch to be cleared first.
            case M.GameStart: 
                if((M.GameScreen==M.aboutus && M.GameScreen==M.help)){
                }else{
                if(check_touch(x,y,mMaxX-mImg_start[startSel].getWidth()+12, startY-7, mImg_start[startSel].getWidth(), mImg_start[startSel].getHeight())){//start
                   selselect=0;
                   M.GameScreen=M.GamePlay;}
                if(check_touch(x,y, mMaxX-mImg_score[scoreSel].getWidth()+12, scoreY-8, mImg_score[scoreSel].getWidth(), mImg_score[moreSel].getHeight())){//score
                   selselect=0;
                   M.GameScreen=M.GameHighScore;}
                if(M.GameScreen!=M.aboutus&&M.GameScreen!=M.help&&M.GameScreen!=M.GameHighScore && check_touch(x,y,mMaxX-mImg_Exit[ExitSel].getWidth()+12, ExitY-8, mImg_Exit[ExitSel].getWidth(), mImg_Exit[ExitSel].getHeight())){//Exit
                   selselect=0;
                   if(exitch)
                   {}else{
                   M.GameScreen=M.Gamead2;
                   }}
                 if(check_touch(x,y, mMaxX-mImg_more[moreSel].getWidth()+12, moreY-8, mImg_more[moreSel].getWidth(), mImg_more[moreSel].getHeight())){//MORE
                     selselect=0;
                        if(exitch)
                   {}else{
                   M.GameScreen=M.aboutus;
                   }}
                 if(check_touch(x,y,mMaxX-mImg_start[startSel].getWidth()+12,  helpY-8, mImg_start[startSel].getWidth(), mImg_start[startSel].getHeight())){//help
                      selselect=0;
                     M.GameScreen=M.help;
                }
                }
           
                break;
            // The home button returns from play to a fresh start screen and clears the pause. A
            // release that misses falls into the next cases, which test the same rectangle and so
            // miss as well.
            case M.GamePlay:
                    if(check_touch(x,y, mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),mImg_Back[0].getWidth(),mImg_Back[0].getHeight())){
			BackSel=0;
                        gameReset(); checkpause=false;
                        return;
                    }
                   
                    
            case M.GameHighScore:
                if(check_touch(x,y, mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),mImg_Back[0].getWidth(),mImg_Back[0].getHeight())){
			BackSel=0;
                        gameReset();    
                        return;
			}
            case M.GameOver:
            	if(check_touch(x,y, mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),mImg_Back[0].getWidth(),mImg_Back[0].getHeight())){
			BackSel=0;
                        // Starts the scroll-back transition instead of jumping straight to the
                        // menu.
                        reset4Over();
			}    break;   
            case M.aboutus:
                 if(check_touch(x,y, mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),mImg_Back[0].getWidth(),mImg_Back[0].getHeight())){
			BackSel=0;
                        gameReset();
			}
            case M.help:
                if(check_touch(x,y, mMaxX-mImg_Back[0].getWidth(), mMaxY-mImg_Back[0].getHeight(),mImg_Back[0].getWidth(),mImg_Back[0].getHeight())){
			BackSel=0;
                        gameReset();
			} break;  
		}}
   }
  /**
   * selselect runs 1 to 5 in on-screen order, and UP from 1 or DOWN from 5 wraps around.
   */
  public void keyPressed(int keyCode) {
        // Game actions such as UP, DOWN, LEFT, RIGHT and FIRE come from the device key mapping;
        // soft keys and the star key are compared by raw key code below.
        int key = this.getGameAction(keyCode);
        switch (M.GameScreen) {
            // On the ad screens the soft keys below the two buttons do what a tap on them does.
            case M.Gamead1:
            case M.Gamead2:
                if (keyCode == -6)
                    adlink();
                if (keyCode == -7 && M.GameScreen == M.Gamead1)
                    gameInit();
                else if (keyCode == -7)
                    mid.notifyDestroyed();
                break;
            case M.GameStart:
                switch(key)
                {
                        // From 0 (nothing highlighted) or 1, UP goes to 5.
                        case UP:
                                if(selselect <= 1)
                                        selselect = 5;
                                else
                                        selselect--;
                                break;
                        case DOWN:
                                if(selselect == 5)
                                        selselect = 1;
                                else
                                        selselect++;
                                        break;
                        // FIRE acts on the highlighted entry and does nothing when selselect is 0.
                        // Exit by key ends the MIDlet at once, while a tap on Exit goes through
                        // the second ad screen.
                        case FIRE:
                                if(selselect == 1)
				    M.GameScreen =M.GamePlay;
                                if(selselect == 2)
                                    M.GameScreen=M.GameHighScore;
                                
                               if(selselect == 3)
                                    M.GameScreen=M.help;
                               
                                if(selselect == 5)
                                    
                                    mid.notifyDestroyed();
                                if(selselect == 4)
                                    
                                    M.GameScreen=M.aboutus;
                        default:
                                break;
                }
                break;
            case M.GamePlay:
                switch (key) {
                    // LEFT sets a positive acx, which GameLogic turns into decreasing x, so the
                    // ball moves left until the next key or sensor sample changes acx.
                    case LEFT:acx =    1;break;
                                        
                    case RIGHT:acx =-1;break;
                    
                }
                break;
            case M.GameOver:
                 switch (key) {
                                        

                                        case -7:
						reset4Over();
						selselect=1;
                                                break;
					case FIRE:
						reset4Over();
						selselect=1;
                                                break; 
                                                
                 }
                 break;
            // FIRE leaves the high score screen by rebuilding the start screen with the first
            // entry highlighted.
            case M.GameHighScore:
		switch (key) {
                    case FIRE:
						selselect=1;
                                                gameReset();
                                                M.GameScreen=M.GameStart;
						break; 
                        }
                        break;  
             case M.aboutus:   
                switch (key) {
                    case FIRE:selselect=1;
                                                gameReset();
                                                M.GameScreen=M.GameStart;
						break; 
                }        

                    
                // The soft key returns here without gameReset; the -7 block below then finds the
                // start screen and does nothing more.
                if(keyCode==-7){
                                        selselect=1;
                                          M.GameScreen=M.GameStart;
                                        }    
                break;
             case M.help:
                    switch (key) {
                    case FIRE:selselect=1;
                                                gameReset();
                                                M.GameScreen=M.GameStart;
						break; 
                }    
                    if(keyCode==-7){
                                        selselect=1;
                                          M.GameScreen=M.GameStart;
                                        }    
                    
                }
        // -7 is the right soft key
        if ((keyCode == -7)) {
            // From play, high score, about and help, the right soft key rebuilds the layout and
            // returns to the menu with Start highlighted.
            switch (M.GameScreen) {
                case M.GamePlay:
                    gameReset();
                    M.GameScreen = M.GameStart;
                    selselect = 1;
                    break;
                case M.GameHighScore:
                    gameReset();
                    M.GameScreen = M.GameStart;
                    selselect = 1;
                    break;
                case M.aboutus:
                    gameReset();
                    M.GameScreen = M.GameStart;
                    selselect = 1;
                    break;
                case M.help:
                    gameReset();
                    M.GameScreen = M.GameStart;
                    selselect = 1;
                    break;
            }

        }
        // Game over goes through the scroll-back transition instead of gameReset.
        if ((keyCode == -7)) {
            switch (M.GameScreen) {

                case M.GameOver:
                    reset4Over();
                    selselect = 1;
                    break;


            }
        }
      
          // The star key works only on the screens that show the speaker icon.
          if (M.GameScreen==M.GamePlay||M.GameScreen==M.GameHighScore || M.GameScreen==M.GameStart || M.GameScreen==M.GameOver ) {
            // The star key toggles sound like the speaker icon.
            if(keyCode==KEY_STAR){
                if (!soundsel) {
                    soundsel = true;
                    sound_on_off = 1;
                    this.repaint();
                 
            }else {
                    soundsel = false;
                    sound_on_off = 0;
                    this.repaint();
                }
                }
        }     
   
    }

   /**
    * One play frame: the world scrolls up by Dcr = speed * 2, the ball moves sideways and falls,
    * hits gifts and platforms, and objects that leave the top are recycled below. At normal speed
    * 3, platforms move 6 px a frame, branches 3 and clouds 2; a green gift (speed 5) makes it 10
    * and a red one (speed 2) makes it 4.
    */
   void GameLogic(){
    	int Dcr,sy,x,ii,x1,x2,y,r,g;
        int i=0;
        // speedCounter grows by 1 every 5 frames and a gift resets it to 0. A gift's speed
        // therefore lasts about 250 frames before speed returns to 3.
        if(speedCounter>=50){
             speed=3;
        }
        Dcr=speed*2;
        // Called every play frame, so the menu, hill and balance image keep moving up and off the
        // screen.
        Retry2Start();		
		Player.tuch = false;
                
		counter++;
               
                // The roll frame changes every other frame, forward or backward by the sign of
                // acx.
                if (counter % 2 == 0) {
        if (acx > 0) 
            counter1++;
         else 
            counter1--;
         
         if (counter1 < 0) {
            counter1 = 2000;
         }

      }
                    // Score rises by one every two frames, 25 points per 50 frames; speedCounter
                    // rises every five frames.
                    if(counter%2==0){
                    score++;}
                    if(counter%5==0){
                      speedCounter++;
                      }
                    // Positive acx moves the ball left while x > 0, negative acx moves it right
                    // while it is left of the right edge; each step is M.xInc * speed.
                    if(Player.x > 0 && acx > 0){//right
                Player.x -= M.xInc*speed;
                }
                if(Player.x < mMaxX-mImg_BallMove[0].getWidth() && acx < 0){//left
                Player.x += M.xInc*speed;
                }
                // A step can overshoot the right edge, so x is clamped to the last position where
                // the ball is fully on screen.
                if(Player.x > mMaxX-mImg_BallMove[0].getWidth()) {
                    Player.x=mMaxX-mImg_BallMove[0].getWidth();
                }
                
              
                
                
         //---------------------------MSG-------------------------------///
                if(msg.y > -mMaxY){
                    // After a gift places the banner at mid-screen, msg.vx counts 51 frames of
                    // waiting, then the banner rises 15 px a frame until it is a full screen above
                    // the top.
                    if(msg.vx>50){
                        msg.y-=15;
                    }else{
                        msg.vx++;
                    }
                }
              //---------------------------Cloud------------------------------//  
                    for(int i1=0; i1 <totalcloud; ++i1) {
		   	// Clouds move at a third of Dcr; integer division gives 2 px for Dcr 6 and 1 px for
		   	// Dcr 4.
		   	mCloud[i1].y -= Dcr/3;
		   	if(mCloud[i1].y < -mImg_cloud[1].getHeight()) {
					sy = 0;
                        x = Math.abs(mRand.nextInt() % (mMaxX-mImg_cloud[1].getWidth()));
		  			// Clouds form a ring: a recycled cloud goes below the previous one, and the
		  			// first below the last. The extra distance is a random 0..mMaxY/3-1 plus one
		  			// cloud width.
		  			if(i1 == 0)
						sy = mCloud[totalcloud-1].y+Math.abs(mRand.nextInt() % (mMaxY/3))+mImg_cloud[1].getWidth();
                        			else
			        		sy=mCloud[i1-1].y+Math.abs(mRand.nextInt() % (mMaxY/3))+mImg_cloud[1].getWidth();
                        		// The flag uses the same one-in-four rule as in gameReset.
                        		boolean send=false;
                                    if (mRand.nextInt() % 2 == 1) {
                                    send=true;}
           					mCloud[i1].setSweet( x, sy, 20,send);
		   	}
                    }
               //---------------------------Sweet        
                for( i=0;i<totalSweet;i++) {
                        mSweet[i].y-=Dcr;
                        y = mSweet[i].y-1;
                        // r is half the ball width. The strip test rectangles are the drawn strips
                        // moved r px away from the gap, so the ball passes only while its centre
                        // is strictly inside the drawn gap. Example: r 10, gapWidth 80, x 100: the
                        // centre must lie between 100 and 180.
                        r = mImg_BallMove[0].getWidth()/2;     
                        x1 = mSweet[i].x - mImg_strip.getWidth() - r;
                        x2 =  mSweet[i].x + M.gapWidth + r; 
                        // A gift is hit when the ball's circle meets the icon's box. Gift 0 sets
                        // speed 5 and any other gift speed 2; the banner shows that gift's image.
                        // speedCounter restarts, and gift becomes 20 so the same icon cannot be
                        // taken twice.
                        if(CircRectsOverlap(mSweet[i].x+(M.gapWidth-mImg_Speed[0].getWidth())/2,mSweet[i].y,mImg_Speed[0].getWidth(),mImg_Speed[0].getHeight(),  Player.x+ r, Player.y + r, r) && mSweet[i].gift!=20) {//musicc
                            msg.pos=mSweet[i].gift;
                            msg.y=mMaxY/2;
                            msg.vx=0;
                            if(mSweet[i].gift==0){
                       	    speed=5;
                            }else{
                            speed=2;
                            }
                            try {
                                Soundplaygame();
                            } catch (Exception e) {
                            }
                            speedCounter=0;
                       	    mSweet[i].gift=20;
                            }
                       // The first touch of a platform bounces the ball with two thirds of its
                       // speed, reversed, and marks the platform; a falling vy of -12 becomes 8.
                       // Later touches of a marked platform make the ball ride it with vy = Dcr.
                       // In both cases the ball is set on top of the platform.
                       if(CircRectsOverlap(x1, y, mImg_strip.getWidth(), mImg_strip.getHeight(), Player.x+ r, Player.y + r, r) ||  CircRectsOverlap(x2, y, mImg_strip.getWidth(), mImg_strip.getHeight(), Player.x+ r, Player.y + r, r)) {
                            if(!mSweet[i].tuch) {  
                                  Player.pos=0;
                                  mSweet[i].tuch=true; 
                                  Player.vy = -(Player.vy * 2)/3;
                            Soundplaymenu();
                            }else{
                        	Player.tuch = true;
                        	Player.vy = Dcr;
                                }
                            Player.y = mSweet[i].y - mImg_BallMove[0].getHeight();
                        }
                            // The recycle limit is the strip's width, not its height, above the
                            // top edge. A new x and gift are drawn with the same rule as
                            // gameReset.
                            if(mSweet[i].y < -mImg_strip.getWidth()){//sweet re setiing
                                sy = 0;
                                g=0;
                        	x = Math.abs(mRand.nextInt() % (mMaxX-M.gapWidth));
                                ii=x%15;
                        if (ii==0) {
                        g=Math.abs(mRand.nextInt() % 2);
                        g=(g==0)?1:0;    
                        }else{g=20;}
		  			// Same ring for platforms. The new gap is M.Diff plus 0..mMaxY/3-1; with mMaxY
		  			// 640 that is 160..372 px.
		  			if(i == 0){
                        		sy=mSweet[totalSweet-1].y+Math.abs(mRand.nextInt() % (mMaxY/3))+M.Diff;
                        	}
                        	else{
			        	sy=mSweet[i-1].y+Math.abs(mRand.nextInt() % (mMaxY/3))+M.Diff;
                                        }
					// Recycled platforms start unmarked, so the first landing on them bounces
					// again.
					mSweet[i].setSweet( x, sy, g,false);
		   		}
                }
                
        /******ball*****/   
				if(Player.tuch)
                                {
					// While riding, vy holds Dcr as a marker; on the next airborne frame the check
					// below sees it and resets vy to 0, so the fall starts from rest.
					Player.vy = Dcr;
				}else{
                    if(Player.pos < 3) {
                        Player.pos++;
                    }
                    if(Player.vy == Dcr)
        				Player.vy = 0;
                    	// Gravity equals speed: vy falls by speed each frame and y moves by -vy,
                    	// so a negative vy moves the ball down the screen.
                    	Player.vy -= speed;
                    	Player.y -= Player.vy;
				}
                   // Play ends when the ball is carried above the top edge or falls below the
                   // bottom; the banner is moved off screen first.
                   if(Player.y < -mImg_BallMove[0].getHeight() || Player.y > mMaxY) {
            		msg.y=-mMaxY;
            	  M.GameScreen=M.GameOver;
            	}
                   /*******branch********/
        mBranchY1-=Dcr/2;
        mBranchY2-=Dcr/2;
        // Each branch that scrolls fully above the top reappears at the bottom edge.
        if(mBranchY1 < -mImg_Branch[0].getHeight())
        	mBranchY1=mMaxY;
        if(mBranchY2 < -mImg_Branch[0].getHeight())
        	mBranchY2=mMaxY;
    	}
    
       /**
        * Loops with no delay, requesting a repaint on every pass while not paused; since gamepaint
        * moves the game, this loop sets the game's pace. While paused it stops both players on
        * every pass. Any exception ends the loop and the thread.
        */
       public void run() {
           try {
               while (true) {
               if (!checkpause) {
               Thread.sleep(0);
               repaint();
               }else{
                 soundplay1.stop();
                 gameplaysound.stop();         
            }
            }
            }catch (Exception e) {
            }
    
    
       }
    
    
   
    // true if the point (x1, y1) lies strictly inside the rectangle
    public boolean check_touch(int x1, int y1, int x, int y, int dx, int dy) {
        // The edges are excluded: for x 10 and dx 20, only x1 from 11 to 29 counts.
        if(x1 > x && x1 < (x + dx)) {
            if (y1 > y && y1 < ((y + dy))) {
                return true;
            }
            return false;
    }
        else
            return false;
 }
 
    /**
     * Tests the rectangle against the circle's bounding square: the centres must be within half
     * the width plus the radius on x and half the height plus the radius on y, so the square's
     * corners also count. Example: rect (0, 0, 20, 10), centre (25, 5), radius 6 gives 15 ≤ 16 and
     * 0 ≤ 11, so true.
     */
    boolean CircRectsOverlap(int RectX, int RectY, int RectDX, int RectDY, int centerX, int centerY, int radius) {
		if (Math.abs(centerX -  (RectX + RectDX/2)) <= (RectDX/2 + radius) && Math.abs(centerY - (RectY + RectDY/2)) <= (RectDY/2 + radius)) 
			return true;
		else
			return false;
	}
    /**
     * Reads the first value of channels 0, 1 and 2 as x, y and z; with the buffer of one sample
     * set in the constructor, each callback brings one value per channel. Only the sign of x is
     * used: positive sets acx to 1, which moves the ball left like the LEFT key, and zero or
     * negative sets -1.
     */
    public void dataReceived(final SensorConnection connection, final Data[] data, final boolean resending) {
    	this.sx=data[0].getDoubleValues()[0];
    	this.sy=data[1].getDoubleValues()[0];
    	this.sz=data[2].getDoubleValues()[0];
    	if (this.sx > 0.0){
            acx = 1;
    	} else {
            acx = -1;
    	}
  }
 
}
