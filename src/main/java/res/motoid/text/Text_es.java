/*
 * Holds the Spanish interface text as key and text rows, which are passed whole to ResourceText
 * when a Text_es is created. It has the same 38 keys as the Russian table in Text. Here, though,
 * INIT_ERROR comes after AT rather than after NO_MATCH, so matching rows by position instead of by
 * key would not line up between the two tables.
 */
package res.motoid.text;

import shazam.Dungeness;

import unnamed.ResourceText;

public class Text_es extends ResourceText {
	/**
	 * Rows keep the same layout as the other tables: the key first, then the translation. The
	 * opening ¡ and ¿ marks, as in ¡Analizando!, are part of the Spanish text itself. NEAR_SPEAKER
	 * uses \n to break into three lines. HELP_ABOUT takes Dungeness.version once, when this array
	 * is initialized.
	 */
	public static final String[][] spanishStrings = {
		{"LISTEN",			"Escuchar",
		},
		{"OPTIONS",			"Opciones",
		},
		{"NEAR_SPEAKER",	"Para mejores resultados\ncoloque el teléfono\ncerca del altoparlante.",
		},
		{"BROWSE",			"Nav. Canciones",
		},
		{"HELP",			"Ayuda",
		},
		{"EXIT",			"Salida",
		},
		{"LISTENING",		"Escuchando...",
		},
		{"CANCEL",			"Cancelar",
		},
		{"SONG_LIST",		"Lista de Canciones",
		},
		{"SONG_LABEL",		"Canción:",
		},
		{"ARTIST_LABEL",	"Artista:",
		},
		{"NEW",				"Nuevo",
		},
		{"DELETE",			"Borrar",
		},
		{"ANALYSING",		"¡Analizando!",
		},
		{"CONTENT",			"¡Contenido disponible!",
		},
		{"GET_RINGTONE",	"Descargar Tono",
		},
		{"GET_WALLPAPER",	"Descargar Imagen",
		},
		{"NO_MATCH",		"Disculpe, no la encontramos.",
		},
		{"NETWORK_ERROR",	"Disculpe, error de conexión.",
		},
		{"MEMORY_ERROR",	"Error: memoria insuficiente. Por favor cierre MotoID y libere memoria de su telefono.",
		},
		{"TAG_NOT_SAVED",	"Advertencia: memoria baja.  Información no se grabó.",
		},
		{"RECORD_ERROR",	"Disculpe, error de grabación.",
		},
		{"AGAIN",			"¿Intentar de nuevo?",
		},
		{"CONFIRM_EXIT",	"¿Está usted seguro que desea salir de MotoID?",
		},
		{"YES",				"Sí",
		},
		{"NO",				"No",
		},
		{"OK",				"OK",
		},
		{"ID",				"¡Identifique una canción!",
		},
		{"ABOUT",			"Acerca de",
		},
		{"UPGRADE",			"Actualizar",
		},
		{"SELECT",			"Seleccione",
		},
		{"BACK",			"Atrás",
		},
		{"TAGGED_ON",		"ID el",
		},
		{"AT",				"a las",
		},
		{"INIT_ERROR",		"No se pudieron inicializar los recursos necesarios.",
		},
		{"HELP_ID",			"¡Oprima ESCUCHAR o NUEVO para identificar la canción! Para mejores resultados, coloque el teléfono lo más cerca posible del altoparlante. ¡MotoID escuchará, analizará y mostrará los resultados!",
		},
		{"HELP_BROWSE",		"La opción de NAV. CANCIONES le mostrará los nombres de las canciones previamente identificadas.",
		},
		{"HELP_ABOUT",		"MotoID Versión " + Dungeness.version + "\n\nServido por\nAcme Audio Co.\n\nNuevo para el 2007",
		},
	};

	/**
	 * Hands the shared spanishStrings array itself to ResourceText, so every instance uses the one
	 * static table and no per-instance table is built.
	 */
	public Text_es() {
		super(spanishStrings);
	}
}
