/*
 * Records the states the canvas passes through after start-up and checks that they are 1, 2 and
 * then 3, the title.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartTest
{
	@Test
	public void logoThenPresentsThenTitle() throws Exception
	{
		RabbitGuessCanvas canvas = Game.start();
		List<Integer> seen = new ArrayList<Integer>();
		long end = System.currentTimeMillis() + 5000;
		while (canvas.getGameState() != 3 && System.currentTimeMillis() < end)
		{
			Integer state = Integer.valueOf(canvas.getGameState());
			// State 0 and repeats are skipped, so each state counts once.
			if (state.intValue() != 0 && !seen.contains(state))
				seen.add(state);
			Thread.sleep(5);
		}
		// The loop stops before recording 3, so it is added here.
		seen.add(Integer.valueOf(canvas.getGameState()));
		assertEquals("[1, 2, 3]", seen.toString());
	}
}
