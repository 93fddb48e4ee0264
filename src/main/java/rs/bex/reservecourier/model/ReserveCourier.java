/*
 * Groups the sender, the recipient and the shipment that ReserveCourierService reads when it
 * builds a request.
 */
package rs.bex.reservecourier.model;

public class ReserveCourier {

	private Korisnik posiljalac;
	private Korisnik primalac;
	private Posiljka posiljka;
	
	/**
	 * The no-argument constructor leaves all three references null until the setters fill them.
	 */
	public ReserveCourier() {};
	
	public ReserveCourier(Korisnik posiljalac, Korisnik primalac, Posiljka posiljka) {
		this.posiljalac = posiljalac;
		
		// A null recipient or shipment is replaced by a fresh default object, so the service sends
		// empty strings and zeros. A null sender is kept as null.
		if(primalac == null)
			this.primalac = new Korisnik();
		else
			this.primalac = primalac;
		
		if(posiljka == null)
			this.posiljka = new Posiljka();
		else 
			this.posiljka = posiljka;
	}

	public Korisnik getPosiljalac() {
		return posiljalac;
	}

	public void setPosiljalac(Korisnik posiljalac) {
		this.posiljalac = posiljalac;
	}

	public Korisnik getPrimalac() {
		return primalac;
	}

	public void setPrimalac(Korisnik primalac) {
		this.primalac = primalac;
	}

	public Posiljka getPosiljka() {
		return posiljka;
	}

	public void setPosiljka(Posiljka posiljka) {
		this.posiljka = posiljka;
	}
}
