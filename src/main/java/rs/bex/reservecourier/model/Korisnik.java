package rs.bex.reservecourier.model;

import java.io.Serializable;

/**
 * One party of a shipment, either sender or receiver. Fields default to "" and 0 so unset values
 * go out as empty strings and zero rather than null.
 */
public class Korisnik implements Serializable {
	
	/**
	 * Svi parametri koji treba da se unesu za korisnika.
	 */
	private String naziv = "";
	private String ime = "";
	private String mesto = "";
	private String ulica = "";
	private Integer broj = 0;
	private String telefon1 = "";
	private String telefon2 = "";
	
	/**
	 * Kreiranje korisnika.
	 */
	public void createKorisnik(Integer fp, String fpIme, String mesto, String ulica, Integer broj,
								String telefon) {
		// fp == 0 stores fpIme as a person's name, and any other value stores it as a company
		// name. The other field is cleared so only one of them is set. fp must be non-null because
		// it is unboxed.
		if(fp == 0) {
			this.ime = fpIme;
			this.naziv = "";
		} else {
			this.ime = "";
			this.naziv = fpIme;
		}
		this.mesto = mesto;
		this.ulica = ulica;
		this.broj = broj;
		// The single phone number fills both telefon1 and telefon2.
		this.telefon1 = telefon;
		this.telefon2 = telefon;
	}
	
	/**
	 * @return Naziv firme.
	 */
	public String getpNaziv() {
		return naziv;
	}
	
	/**
	 * @param pNaziv Upisuje se naziv firme.
	 */
	public void setpNaziv(String pNaziv) {
		this.naziv = pNaziv;
	}
	
	/**
	 * @return Ime i prezime posiljaoca.
	 */
	public String getpIme() {
		return ime;
	}
	
	/**
	 * @param pIme Upisuje se ime i prezime.
	 */
	public void setpIme(String pIme) {
		this.ime = pIme;
	}
	
	/**
	 * @return Mesto posiljaoca.
	 */
	public String getpMesto() {
		return mesto;
	}
	
	/**
	 * @param pMesto Upisuje se mesto.
	 */
	public void setpMesto(String pMesto) {
		this.mesto = pMesto;
	}
	
	/**
	 * @return Ulica posiljaoca.
	 */
	public String getpUlica() {
		return ulica;
	}
	
	/**
	 * @param pUlica Upisuje se ulica.
	 */
	public void setpUlica(String pUlica) {
		this.ulica = pUlica;
	}
	
	/**
	 * @return Broj objekta na ulici posiljaoca.
	 */
	public Integer getpBroj() {
		return broj;
	}
	
	/**
	 * @param pBroj Upisuje se broj.
	 */
	public void setpBroj(Integer pBroj) {
		this.broj = pBroj;
	}
	
	/**
	 * @return Broj telefona posiljaoca.
	 */
	public String getpTelefon1() {
		return telefon1;
	}
	
	/**
	 * @param pTelefon1 Upisuje se broj telefona.
	 */
	public void setpTelefon1(String pTelefon1) {
		this.telefon1 = pTelefon1;
	}
	
	/**
	 * @return Drugi broj telefona posiljaoca.
	 */
	public String getpTelefon2() {
		return telefon2;
	}
	
	/**
	 * @param pTelefon2 Upisuje se drugi broj telefona.
	 */
	public void setpTelefon2(String pTelefon2) {
		this.telefon2 = pTelefon2;
	}
	
	/**
	 * Ceo ispis korisnika.
	 */
	@Override
	public String toString() {
		String ispis = "";
		String brojTxt;
		// The heading line is chosen only when exactly one of ime and naziv is non-empty.
		if(ime.equals("") && !naziv.equals(""))
			ispis = "Naziv: " + naziv;
		else if(naziv.equals("") && !ime.equals(""))
			ispis = "Ime i prezime: " + ime;
		
		// A broj of 0 prints as "bb". The number is printed only together with a non-empty ulica.
		if(broj == 0)
			brojTxt = "bb";
		else
			brojTxt = broj.toString();
		if(!mesto.equals(""))
			ispis += "\nMesto: " + mesto; 
		if(!ulica.equals(""))
			ispis += "\nUlica: " + ulica + "\nBroj: " + brojTxt;
		if(!telefon1.equals(""))
			ispis += "\nTelefon: " + telefon1;
		return ispis;
	}
}
