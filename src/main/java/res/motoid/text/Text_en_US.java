/*
 * Defines a US English table with only two rows, ANALYSING and HELP_ID, and passes it to
 * ResourceText; the other 36 keys have no row here.
 */
package res.motoid.text;

import unnamed.ResourceText;

public class Text_en_US extends ResourceText {
	public static final String[][] englishStrings = {
		{"ANALYSING",		"Analyzing!",
		},
		{"HELP_ID",			"Press LISTEN or NEW to ID a song! For the best results, place the phone as close to the music as possible. MotoID will listen, analyze, then display the results!",
		},
	};

	public Text_en_US() {
		super(englishStrings);
	}
}
