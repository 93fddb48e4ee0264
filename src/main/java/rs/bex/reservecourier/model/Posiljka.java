package rs.bex.reservecourier.model;

import java.io.Serializable;

/**
 * Shipment data. ukupnoPaketa defaults to 1 so a new shipment counts one package, and every other
 * number defaults to 0.
 */
public class Posiljka implements Serializable {

	/**
	 * Svi parametri koji treba da se unesu za posiljku.
	 */
	private Integer vrednost = 0;
	private Integer otkupEur = 0;
	private Integer otkupDin = 0;
	private Integer kategorijaId = 0;
	private Integer placaId = 0;
	private Integer ukupnoPaketa = 1;
	
	/**
	 * Kreiranje posiljake.
	 */
	public void createPosiljka(Integer vrednost, Integer ukupnoPaketa) {
		// Only vrednost and ukupnoPaketa change. Every other field keeps its current value.
		this.vrednost = vrednost;
		this.ukupnoPaketa = ukupnoPaketa;
	}
	
	/**
	 * Getters and setters.
	 */
	/**
	 * @return Cena pakovanja.
	 */
	public Integer getVrednost() {
		return vrednost;
	}

	/**
	 * @param vrednost Upisuje se cena pakovanja.
	 */
	public void setVrednost(Integer vrednost) {
		this.vrednost = vrednost;
	}

	/**
	 * @return Iznos otkupnine za evre.
	 */
	public Integer getOtkupEur() {
		return otkupEur;
	}

	/**
	 * @param otkupEur Upisuje se otkupnina u evrima.
	 */
	public void setOtkupEur(Integer otkupEur) {
		this.otkupEur = otkupEur;
	}

	/**
	 * @return Iznos otkupnine za dinare.
	 */
	public Integer getOtkupDin() {
		return otkupDin;
	}

	/**
	 * @param otkupDin Upisuje se otkupnina za dinare.
	 */
	public void setOtkupDin(Integer otkupDin) {
		this.otkupDin = otkupDin;
	}
	
	/**
	 * Upisuje se otkupnina u dinarima, dok je u evrima 0.
	 */
	public void setOtkupIznos(Integer otkupIznos) {
		// otkupEur is always reset to 0, so the amount is held in dinars only.
		this.otkupDin = otkupIznos;
		this.otkupEur = 0;
	}
	
	/**
	 * @return Iznosi se ID kategorije pakovanja.
	 */
	public Integer getKategorijaId() {
		return kategorijaId;
	}

	/**
	 * @param kategorijaId Upisuje se ID kategorije.
	 */
	public void setKategorijaId(Integer kategorijaId) {
		this.kategorijaId = kategorijaId;
	}
	
	/**
	 * @param selectKategorija Za svaku kategoriju se upisuje odgovarajuci ID.
	 */
	public void setKategorijaId(String selectKategorija) {
		// Labels are matched ignoring case. IDs run 1 to 9, then jump to 13 and 14. An unmatched
		// label leaves kategorijaId unchanged, and null throws.
		if(selectKategorija.equalsIgnoreCase("do 0.5 kg"))
			this.kategorijaId = 1;
		else if(selectKategorija.equalsIgnoreCase("do 1 kg"))
			this.kategorijaId = 2;
		else if(selectKategorija.equalsIgnoreCase("do 2 kg"))
			this.kategorijaId = 3;
		else if(selectKategorija.equalsIgnoreCase("do 5 kg"))
			this.kategorijaId = 4;
		else if(selectKategorija.equalsIgnoreCase("do 10 kg"))
			this.kategorijaId = 5;
		else if(selectKategorija.equalsIgnoreCase("do 15 kg"))
			this.kategorijaId = 6;
		else if(selectKategorija.equalsIgnoreCase("do 20 kg"))
			this.kategorijaId = 7;
		else if(selectKategorija.equalsIgnoreCase("do 30 kg"))
			this.kategorijaId = 8;
		else if(selectKategorija.equalsIgnoreCase("do 50 kg"))
			this.kategorijaId = 9;
		else if(selectKategorija.equalsIgnoreCase("do 70 kg"))
			this.kategorijaId = 13;
		else if(selectKategorija.equalsIgnoreCase("do 100 kg"))
			this.kategorijaId = 14;
	}
	
	/**
	 * @param kategorijaId ID za svaku kategoriju.
	 * @return Ispisuje se kategorja.
	 */
	public String getKategorijaText(Integer kategorijaId) {
		String kategorijaText = null;
		// This must mirror setKategorijaId(String). An unknown ID returns null, and a null
		// argument throws on unboxing.
		switch (kategorijaId) {
		case 1:
			kategorijaText = "do 0.5 kg";
			break;
		case 2:
			kategorijaText = "do 1 kg";
			break;
		case 3:
			kategorijaText = "do 2 kg";
			break;
		case 4:
			kategorijaText = "do 5 kg";
			break;
		case 5:
			kategorijaText = "do 10 kg";
			break;
		case 6:
			kategorijaText = "do 15 kg";
			break;
		case 7:
			kategorijaText = "do 20 kg";
			break;
		case 8:
			kategorijaText = "do 30 kg";
			break;
		case 9:
			kategorijaText = "do 50 kg";
			break;
		case 13:
			kategorijaText = "do 70 kg";
			break;
		case 14:
			kategorijaText = "do 100 kg";
			break;
		default:
			break;
		}
		return kategorijaText;
	}

	/**
	 * @return ID nacina placanja.
	 */
	public Integer getPlacaId() {
		return placaId;
	}

	/**
	 * @param placa ID nacina placanja.
	 */
	public void setPlacaId(Integer placa) {
		this.placaId = placa;
	}
	
	/**
	 * @param selectPlaca Odredjuju se ID u zavisnosti koji nacin placanja je izabran.
	 */
	public void setPlacaId(String selectPlaca) {
		// An unmatched label leaves placaId unchanged. The default 0 therefore means no choice was
		// made.
		if(selectPlaca.equalsIgnoreCase("Pri preuzimanju pošiljke"))
			this.placaId = 1;
		else if(selectPlaca.equalsIgnoreCase("Pri dostavi pošiljke"))
			this.placaId = 2;
	}
	
	/**
	 * @param placa Za odredjeni ID ispisuje se nacin placanja.
	 * @return Ispisuje nacin placanja.
	 */
	public String getPlaca(Integer placa) {
		String placaText = null;
		// An unknown ID, including the default 0, returns null.
		switch (placa) {
		case 1:
			placaText = "Pri preuzimanju pošiljke";
			break;
		case 2:
			placaText = "Pri dostavi pošiljke";
			break;
		default:
			break;
		}
		return placaText;
	}

	/**
	 * @return Broj paketa koji treba da se preuzme.
	 */
	public Integer getUkupnoPaketa() {
		return ukupnoPaketa;
	}

	/**
	 * @param ukupnoPaketa Treba da se unese broj paketa koje treba da se preuzme.
	 */
	public void setUkupnoPaketa(Integer ukupnoPaketa) {
		this.ukupnoPaketa = ukupnoPaketa;
	}


	
	/**
	 * Ceo ispis posiljke.
	 */
	@Override
	public String toString() {
		String ispis = "";
	
		// Only positive values are printed, so zero defaults stay hidden. otkupEur is never
		// printed. If ukupnoPaketa is 0, the text starts with a newline.
		if(ukupnoPaketa > 0)
			ispis += "Ukupno paketa: " + ukupnoPaketa.toString();
		if(kategorijaId > 0)
			ispis += "\nKategorija: " + getKategorijaText(kategorijaId);
		if(vrednost > 0)
			ispis += "\nVrednost: " + vrednost.toString();
		if(otkupDin > 0)
			ispis += "\nIznos otkupnine: " + otkupDin.toString();
		if(placaId > 0)
			ispis += "\nPla\u0107a: " + getPlaca(placaId);
		
		return ispis;
	}

	
}
