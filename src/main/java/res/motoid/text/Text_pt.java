/*
 * Holds the Portuguese interface text as key and text rows and gives the whole table to
 * ResourceText on construction. It has the same 38 keys as the Russian and Spanish tables, in the
 * Spanish order, with INIT_ERROR placed after AT.
 */
package res.motoid.text;

import shazam.Dungeness;

import unnamed.ResourceText;

public class Text_pt extends ResourceText {
	/**
	 * Only the second element of each row is translated, while the key stays the shared
	 * identifier. NEAR_SPEAKER carries \n breaks for a three-line message. HELP_ABOUT concatenates
	 * Dungeness.version into its text once, when this static array is initialized, so later
	 * changes to that field do not reach this table.
	 */
	public static final String[][] portugueseStrings = {
		{"LISTEN",			"Escutar",
		},
		{"OPTIONS",			"Opções",
		},
		{"NEAR_SPEAKER",	"Para melhor resultado,\ncoloque o telefone\npróximo ao alto-falante.",
		},
		{"BROWSE",			"Listar Músicas",
		},
		{"HELP",			"Ajuda",
		},
		{"EXIT",			"Sair",
		},
		{"LISTENING",		"Escutando...",
		},
		{"CANCEL",			"Cancelar",
		},
		{"SONG_LIST",		"Lista de Músicas",
		},
		{"SONG_LABEL",		"Música:",
		},
		{"ARTIST_LABEL",	"Artista:",
		},
		{"NEW",				"Novo",
		},
		{"DELETE",			"Apagar",
		},
		{"ANALYSING",		"Analisando!",
		},
		{"CONTENT",			"Conteúdo Disponível!",
		},
		{"GET_RINGTONE",	"Obter Campainha",
		},
		{"GET_WALLPAPER",	"Obter Papel Parede",
		},
		{"NO_MATCH",		"Desculpe, não encontrada.",
		},
		{"NETWORK_ERROR",	"Desculpe, erro conectando.",
		},
		{"MEMORY_ERROR",	"Erro. Sem memória. Saia do MotoID e libere espaço do telefone.",
		},
		{"TAG_NOT_SAVED",	"Aviso. Memória Baixa. Detalhes não salvos.",
		},
		{"RECORD_ERROR",	"Desculpe, erro gravando.",
		},
		{"AGAIN",			"Tentar novamente?",
		},
		{"CONFIRM_EXIT",	"Tem certeza que deseja sair do MotoID?",
		},
		{"YES",				"Sim",
		},
		{"NO",				"Não",
		},
		{"OK",				"OK",
		},
		{"ID",				"Identifique uma Música!",
		},
		{"ABOUT",			"Sobre",
		},
		{"UPGRADE",			"Atualização",
		},
		{"SELECT",			"Selecione",
		},
		{"BACK",			"Voltar",
		},
		{"TAGGED_ON",		"ID em",
		},
		{"AT",				"as",
		},
		{"INIT_ERROR",		"Não poderia obter recursos requeridos.",
		},
		{"HELP_ID",			"Pressione ESCUTAR ou NOVO para identificar uma Música! Para melhor resultado, coloque o telefone próximo ao alto-falante. O MotoID irá escutar, analisar e apresentar os resultados!",
		},
		{"HELP_BROWSE",		"A opção LISTAR MÚSICAS mostrará a lista de todas as Músicas Identificadas.",
		},
		{"HELP_ABOUT",		"MotoID versão " + Dungeness.version + "\n\nSuportado por\nAcme Audio Co.\n\nNovo para 2007",
		},
	};

	/**
	 * Passes portugueseStrings itself to ResourceText, so all Text_pt instances share one table.
	 */
	public Text_pt() {
		super(portugueseStrings);
	}
}
