/*
 * Holds the Russian-language text for the MotoID interface as a table of rows, each pairing a
 * fixed key such as LISTEN or HELP_ABOUT with the text shown for it. The whole table is handed to
 * the ResourceText constructor when a Text is created. All 38 keys here also appear in the Spanish
 * and Portuguese tables, so the same key names the same message in every language.
 */
package res.motoid.text;

import shazam.Dungeness;

import unnamed.ResourceText;

public class Text extends ResourceText {
	/**
	 * Each inner array is a two-element row with the key first and the display text second. The
	 * trailing comma inside a row adds no third element. NEAR_SPEAKER embeds \n to split its hint
	 * over three lines. HELP_ABOUT joins Dungeness.version into its text when this static array is
	 * built, so later changes to that field do not reach the stored string.
	 */
	public static final String[][] defaultStrings = {
		{"LISTEN",			"Записать",
		},
		{"OPTIONS",			"Опции",
		},
		{"NEAR_SPEAKER",	"Для лучших результатов\nпоместите телефон\nвозле спикера.",
		},
		{"BROWSE",			"Просмотр песен",
		},
		{"HELP",			"Помощь",
		},
		{"EXIT",			"Выход",
		},
		{"LISTENING",		"Запись...",
		},
		{"CANCEL",			"Отмена",
		},
		{"SONG_LIST",		"Список композиций",
		},
		{"SONG_LABEL",		"Песня:",
		},
		{"ARTIST_LABEL",	"Артист:",
		},
		{"NEW",				"Записать",
		},
		{"DELETE",			"Удалить",
		},
		{"ANALYSING",		"Анализ!",
		},
		{"CONTENT",			"Результаты!",
		},
		{"GET_RINGTONE",	"Получить рингтон",
		},
		{"GET_WALLPAPER",	"Получить картинку",
		},
		{"NO_MATCH",		"К сожалению, нет результатов",
		},
		{"INIT_ERROR",		"Не удалось получить необходимые ресурсы.",
		},
		{"NETWORK_ERROR",	"К сожалению, сетевая ошибка.",
		},
		{"MEMORY_ERROR",	"Ошибка, недостаточно памяти. Пожалуйста, выйдите из MusicID и высвободить некоторое количество памяти в телефоне.",
		},
		{"TAG_NOT_SAVED",	"Внимание, мало памяти. Подробности не сохраняются.",
		},
		{"RECORD_ERROR",	"К сожалению, отчет об ошибке.",
		},
		{"AGAIN",			"Попробуйте еще раз",
		},
		{"CONFIRM_EXIT",	"Подтвердите выход",
		},
		{"YES",				"Да",
		},
		{"NO",				"Нет",
		},
		{"OK",				"OK",
		},
		{"ID",				"Информация",
		},
		{"ABOUT",			"Версия",
		},
		{"UPGRADE",			"Обновить",
		},
		{"SELECT",			"Выберите",
		},
		{"BACK",			"Назад",
		},
		{"TAGGED_ON",		"ID on",
		},
		{"AT",				"at",
		},
		{"HELP_ID",			"Для достижения лучших результатов, поднесите телефон как можно ближе к музыке, насколько это возможно. MusicID будет слушать, анализировать, а затем показывать результаты!",
		},
		{"HELP_BROWSE",		"Выбор ПРОСМОТРА ПЕСЕН приводит вас к  СПИСКУ ПЕСЕН. Так вы можете управлять вашим MusicID.",
		},
		{"HELP_ABOUT",		"MotoID version " + Dungeness.version + "\n\nPowered by\nAcme Audio Co.\n\nFresh for 2007",
		},
	};

	/**
	 * Passes the shared static table itself to ResourceText, so every Text instance works from the
	 * same row arrays and no copy is made here.
	 */
	public Text() {
		super(defaultStrings);
	}
}
