/**
 * Each TEXTID value is an index into a row of strings, so a new text needs its constant and its
 * string at the same position in every row.
 */
public class TextResources
{
	// Text IDs, to obtain text: TextResources.getString(TextResources.TEXTID_NEWGAME)
	public static final int TEXTID_RESUME = 0; 				// Resume
	public static final int TEXTID_NEWGAME = 1; 			// New Game
	public static final int TEXTID_HIGHSCORES = 2; 			// High Scores
	public static final int TEXTID_GAMECONTROLS = 3; 		// Game Controls
	public static final int TEXTID_HOWTOPLAY = 4; 			// How To Play
	public static final int TEXTID_CREDITS = 5; 			// Credits
	public static final int TEXTID_QUIT = 6; 				// Quit
	public static final int TEXTID_LOADING = 7; 			// Loading
	public static final int TEXTID_PRESENTS = 8; 			// presents
	public static final int TEXTID_LEVEL = 9; 				// Level
	public static final int TEXTID_GAMEOVER = 10; 			// Game Over
	public static final int TEXTID_YOUWIN = 11; 			// You Win!
	public static final int TEXTID_LEVELCOMPLETED = 12; 	// Level Completed
	public static final int TEXTID_PRESSFIRETOSTART = 13;  	// Press 5 to Start Game
	public static final int TEXTID_CONTROLS = 14; 			// Controls
	public static final int TEXTID_KEYS = 15; 				// Keys
	public static final int TEXTID_ACTION = 16; 			// Action
	public static final int TEXTID_MOVEUP = 17; 			// Move Up
	public static final int TEXTID_MOVEDOWN = 18; 			// Move Down
	public static final int TEXTID_MOVELEFT = 19; 			// Move Left
	public static final int TEXTID_MOVERIGHT = 20; 		// Move Right
	public static final int TEXTID_FIRE = 21; 				// Select and Start
	public static final int TEXTID_MENU = 22; 				// Menu
	public static final int TEXTID_PAUSE = 23; 				// Pause
	public static final int TEXTID_PAUSED = 24; 			// Paused
	public static final int TEXTID_ENTERYOURNAME = 25; 		// Enter Your Name
	public static final int TEXTID_OK = 26; 				// OK
	public static final int TEXTID_ACTIONS = 27; 			// Actions
	public static final int TEXTID_SCORE = 28; 				// Score
	public static final int TEXTID_HIGHSCORE = 29; 			// Highscore
	public static final int TEXTID_CORRECT = 30; 			// Correct
	public static final int TEXTID_WRONG = 31; 				// Wrong
	public static final int TEXTID_INSTRUCTION = 32;		// Instruction
	
	/**
	 * Selects the row of strings used by getString; only row 0 exists.
	 */
	public static final int currentLocale = 0;

	/**
	 * Entries must follow the TEXTID numbering exactly, since lookup is by position alone; the
	 * last entry ends with a newline.
	 */
	private static final String[][] strings = {
		{ 	"继续", 
			"新游戏", 
			"最高分", 
			"游戏操作", 
			"游戏帮助", 
			"关于", 
			"退出", 
			"加载中，请稍等", 
			"载入游戏", 
			"关卡", 
			"游戏结束", 
			"你获得胜利", 
			"任务完成", 
			"按“5”开始游戏", 
			"操作说明", 
			"键盘", 
			"说明", 
			"上", 
			"下", 
			"左", 
			"右", 
			"选择和开始", 
			"菜单", 
			"暂停", 
			"暂停", 
			"请输入名字", 
			"确定", 
			"说明", 
			"得分", 
			"最高分", 
			"正确", 
			"错误", 
			"Rabbit Guess是一款操作简单的益智游戏，共有100关，在每关有三顶帽子，兔子在其中一顶。游戏开始后会打乱帽子顺序。你要找出兔子位置。听起来很容易吧？但是随着游戏深入，难度也会增加，慢慢享受吧！\n" },
	
	};

	public static String getString(int id)
	{
		// An id outside 0 to 32, or a locale without a row, throws ArrayIndexOutOfBoundsException.
		return strings[currentLocale][id];
	}
}
